package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Request that saves a homework submission; it is tagged with command 1112.
 */
public class ClassHomeworkSaveReq extends NetMessage {

    private long userId;
    private long classId;
    private String content;
    private int type6;

    public ClassHomeworkSaveReq(long cid, long uid, int type6, String attach) {
        this.userId = cid;
        this.classId = uid;
        this.content = attach;
        this.type6 = type6;

        setCommand(1112);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // Fields go on the wire as userId, content, classId, type6, and the server reads them in
        // that order.
        bs.writeLong(this.userId);
        bs.writeString(this.content);
        bs.writeLong(this.classId);
        bs.writeInt(this.type6);
    }
}
