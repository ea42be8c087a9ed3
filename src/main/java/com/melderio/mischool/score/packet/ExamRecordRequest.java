package com.melderio.mischool.score.packet;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for a class's exam list, tagged 0x04B4. After the base fields the order is schoolId,
 * classId, subject, examTime.
 */
public class ExamRecordRequest extends NetMessage {
    private long schoolId;
    private long classId;
    private String subject;
    private long examTime;

    public ExamRecordRequest(long schoolId, long classId,
                             String subject, long examTime) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.subject = subject;
        this.examTime = examTime;
        setCommand(0x04B4);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeLong(schoolId);
        buffer.writeLong(classId);
        buffer.writeString(subject);
        buffer.writeLong(examTime);
    }
}
