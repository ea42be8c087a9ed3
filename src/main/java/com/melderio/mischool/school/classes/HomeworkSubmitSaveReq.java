package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Request that saves a comment on a homework submission; it is tagged with command 1116.
 */
public class HomeworkSubmitSaveReq extends NetMessage {

    private long userId;
    private long classId;
    private long homeworkId;
    private long submitId;
    private String content;

    public HomeworkSubmitSaveReq(long cid, long uid, long hid, long did, String attach) {
        this.userId = cid;
        this.classId = uid;
        this.homeworkId = hid;
        this.submitId = did;
        this.content = attach;

        setCommand(1116);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // Wire order is userId, content, classId, homeworkId, submitId, and the server reads it in
        // that order.
        bs.writeLong(this.userId);
        bs.writeString(this.content);
        bs.writeLong(this.classId);
        bs.writeLong(this.homeworkId);
        bs.writeLong(this.submitId);
    }
}
