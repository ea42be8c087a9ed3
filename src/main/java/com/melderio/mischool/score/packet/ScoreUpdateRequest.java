package com.melderio.mischool.score.packet;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Single score update, tagged 0x04B6. The second constructor argument is stored as examId, and the
 * score goes on the wire as a long.
 */
public class ScoreUpdateRequest extends NetMessage {
    private long schoolId;
    private long examId;
    private String studentName;
    private String subject;
    private long score;

    public ScoreUpdateRequest(long schoolId, long userId,
                             String studentName, String subject, long score) {
        this.schoolId = schoolId;
        this.examId = userId;
        this.studentName = studentName;
        this.subject = subject;
        this.score = score;

        setExtraInt(0x04B6);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeLong(schoolId);
        buffer.writeLong(examId);
        buffer.writeString(studentName);
        buffer.writeString(subject);
        buffer.writeLong(score);
    }
}
