/*
 * Builds the exam upload packet by copying five values from a SchoolExamBean at construction, so
 * later changes to the bean are not sent. The bean's id is not copied.
 */
package com.melderio.mischool.score.packet;

import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Exam upload, tagged 0x04B0. Values come from the bean.
 */
public class ExamUploadRequest extends NetMessage {
    private String subject;
    private String date;
    private long classId;
    private int totalScore;
    private int type;

    /**
     * Leaves every field at its default and sets no command.
     */
    public ExamUploadRequest() {}

    /**
     * Only this constructor sets the command.
     */
    public ExamUploadRequest(SchoolExamBean bean) {
        subject = bean.getSubject();
        date = bean.getDate();
        classId = bean.getClaId();
        totalScore = bean.getTotalScore();
        type = bean.getType();

        setCommand(0x04B0);
    }

    /**
     * The wire order after the base fields is subject, date, classId, totalScore, type.
     */
    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeString(subject);
        buffer.writeString(date);
        buffer.writeLong(classId);
        buffer.writeInt(totalScore);
        buffer.writeInt(type);
    }
}
