package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for the submission list of one homework; it is tagged with command 1116.
 */
public class HomeworkSubmitSaveReq extends NetMessage {

    private long classId;
    private long userId;
    private long homeworkId;
    private long submitId;
    private String content;

    public HomeworkSubmitSaveReq(long classId, long userId, long homeworkId, long submitId, String content) {
        this.classId = classId;
        this.userId = userId;
        this.homeworkId = homeworkId;
        this.submitId = submitId;
        this.content = content;

        setCommand(1116);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // Wire order is classId, content, userId, homeworkId, submitId, and the server reads it in
        // that order.
        bs.writeLong(this.classId);
        bs.writeString(this.content);
        bs.writeLong(this.userId);
        bs.writeLong(this.homeworkId);
        bs.writeLong(this.submitId);
    }
}
