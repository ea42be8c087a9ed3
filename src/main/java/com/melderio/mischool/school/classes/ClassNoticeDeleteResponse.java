/*
 * Reply holding a notice id; on code 0 it goes to ClassNoticeManager.onNoticeDeleted, which checks
 * it against the last pending save.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * Decoded as a reply carrying a notice id. ClassNoticeManager.ackNoticePush also builds one
 * locally to send.
 */
public class ClassNoticeDeleteResponse extends ResponseMsg {

    private long noticeId;

    public ClassNoticeDeleteResponse() {
    }

    /**
     * Only noticeId, stored as the extra, and command 1131 are set here; the sequence is not
     * stored and the noticeId field stays 0.
     */
    public ClassNoticeDeleteResponse(int sequence, long noticeId) {
        setExtra(noticeId);
        setCommand(1131);
    }

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        noticeId = reader.readLong();
    }

    /**
     * The locally built reply has an empty body.
     */
    @Override
    public void writeFields(ByteStream writer) {

    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassNoticeManager.getInstance().onNoticeDeleted(this);
        }
    }

    public long getNoticeId() {
        return noticeId;
    }
}
