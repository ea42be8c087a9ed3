/*
 * Serialises an exam id, a class id, a zero flag and a count, then one length-prefixed record per
 * score bean. The list reference is stored, not copied, so its contents at encoding time are what
 * gets written.
 */
package com.melderio.mischool.score.packet;

import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

/**
 * Score list request, tagged 0x04B2. flag is always 0. Records carry name, course and usual score
 * only.
 */
public class ScoreListRequest extends NetMessage {
    private long examId;
    private long classId;
    private int flag;
    private List<SchoolScoreBean> scores;

    public ScoreListRequest(long examId, long classId,  List<SchoolScoreBean> list) {
        this.examId = examId;
        this.classId = classId;
        flag = 0;
        this.scores = list;

        setCommand(0x04B2);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeLong(examId);
        buffer.writeLong(classId);
        buffer.writeInt(flag);
        buffer.writeInt(scores.size());
        for (int i=0; i<scores.size(); i++) {
            SchoolScoreBean bean = scores.get(i);
            // Reserves four bytes that setIntAt later fills with the body length. Example: at
            // buffer length 40, start becomes 44; a 30-byte body ends at 74, so 30 is written at
            // offset 40.
            buffer.writeInt(0); // place holder
            int start = buffer.length();
            buffer.writeString(bean.getStudentName());
            buffer.writeString(bean.getCourseName());
            buffer.writeFloat(bean.getUsualScore());
            buffer.setIntAt(buffer.length()-start, start-4);
        }
    }
}
