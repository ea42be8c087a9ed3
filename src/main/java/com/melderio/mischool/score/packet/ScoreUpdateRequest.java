/*
 * Packs an exam id, a class id, a student name, a subject and a score after the base fields.
 * ScoreSyncManager.requestScoreList builds it and keeps its sequence so that the matching
 * score-list replies can be collected.
 */
package com.melderio.mischool.score.packet;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for an exam's score list, tagged 0x04B6. The score goes on the wire as a long.
 */
public class ScoreUpdateRequest extends NetMessage {
    private long examId;
    private long classId;
    private String studentName;
    private String subject;
    private long score;

    public ScoreUpdateRequest(long examId, long classId,
                             String studentName, String subject, long score) {
        this.examId = examId;
        this.classId = classId;
        this.studentName = studentName;
        this.subject = subject;
        this.score = score;

        setCommand(0x04B6);
    }

    /**
     * The wire order is examId, classId, studentName, subject, score, with both ids and the score
     * written as longs.
     */
    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeLong(examId);
        buffer.writeLong(classId);
        buffer.writeString(studentName);
        buffer.writeString(subject);
        buffer.writeLong(score);
    }
}
