package com.melderio.mischool.score.packet;

import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Exam upload, tagged 0x04B0. Values come from the bean: totalScore is sent as examType and type as
 * examGrade.
 */
public class ExamUploadRequest extends NetMessage {
    private String examName;
    private String subject;
    private long examTime;
    private int examType;
    private int examGrade;

    /**
     * Leaves every field at its default and sets no extra int.
     */
    public ExamUploadRequest() {}

    public ExamUploadRequest(SchoolExamBean bean) {
        examName = bean.getSubject();
        subject = bean.getDate();
        examTime = bean.getClaId();
        examType = bean.getTotalScore();
        examGrade = bean.getType();

        setExtraInt(0x04B0);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeString(examName);
        buffer.writeString(subject);
        buffer.writeLong(examTime);
        buffer.writeInt(examType);
        buffer.writeInt(examGrade);
    }
}
