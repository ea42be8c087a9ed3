package com.melderio.mischool.score.packet;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Sends an exam record, tagged 0x04B4. After the base fields the order is schoolId, examId,
 * examName, examTime. The second constructor argument is stored as examId.
 */
public class ExamRecordRequest extends NetMessage {
    private long schoolId;
    private long examId;
    private String examName;
    private long examTime;

    public ExamRecordRequest(long schoolId, long userId,
                             String examName, long examTime) {
        this.schoolId = schoolId;
        this.examId = userId;
        this.examName = examName;
        this.examTime = examTime;
        setExtraInt(0x04B4);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeLong(schoolId);
        buffer.writeLong(examId);
        buffer.writeString(examName);
        buffer.writeLong(examTime);
    }
}
