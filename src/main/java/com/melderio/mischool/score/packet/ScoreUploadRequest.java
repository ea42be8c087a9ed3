/*
 * Serialises an exam id, a class id, the caller's action value and a count, then one
 * length-prefixed record per score bean. Unlike ScoreListRequest, each record starts with the
 * bean's id before the student name, course name and usual score.
 */
package com.melderio.mischool.score.packet;

import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

/**
 * Score upload, tagged 0x04B8. Action 0 saves, 1 deletes. The list must not be null.
 */
public class ScoreUploadRequest extends NetMessage {

    private long examId;
    private long classId;
    private int action;
    private List<SchoolScoreBean> scores;

    public ScoreUploadRequest(long examId, long classId,
                              int action, List<SchoolScoreBean> list) {
        this.examId = examId;
        this.classId = classId;
        this.action = action;
        this.scores = list;

        setCommand(0x04B8);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeLong(examId);
        buffer.writeLong(classId);
        buffer.writeInt(action);
        buffer.writeInt(scores.size());
        for (int i=0; i<scores.size(); i++) {
            SchoolScoreBean bean = scores.get(i);
            // setIntAt fills these four bytes with the body length, which excludes the prefix
            // itself: a body starting at 60 and ending at 100 gets 40.
            buffer.writeInt(0); // place holder
            int start = buffer.length();
            buffer.writeLong(bean.getId());
            buffer.writeString(bean.getStudentName());
            buffer.writeString(bean.getCourseName());
            buffer.writeFloat(bean.getUsualScore());
            buffer.setIntAt(buffer.length()-start, start-4);
        }
    }
}
