package com.melderio.mischool.score.packet;

import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

/**
 * Score upload, tagged 0x04B8. uploadScores passes its examId as flag3. The list must not be null.
 */
public class ScoreUploadRequest extends NetMessage {

    private long schoolId;
    private long examId;
    private int flag3;
    private List<SchoolScoreBean> scores;

    public ScoreUploadRequest(long schoolId, long userId,
                              int flag3, List<SchoolScoreBean> list) {
        this.schoolId = schoolId;
        examId = userId;
        this.flag3 = flag3;
        this.scores = list;

        setExtraInt(0x04B8);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeLong(schoolId);
        buffer.writeLong(examId);
        buffer.writeInt(flag3);
        buffer.writeInt(scores.size());
        for (int i=0; i<scores.size(); i++) {
            SchoolScoreBean bean = scores.get(i);
            // Each record is led by its byte length. The zero is patched at start-4 once the
            // record is written. Example: a record from 64 to 90 writes 26 at 60.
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
