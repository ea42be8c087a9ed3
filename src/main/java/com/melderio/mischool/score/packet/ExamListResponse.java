/*
 * Decodes a status int and a count of length-framed exam records into SchoolExamBeans, each
 * stamped with the class id read at construction. When the message starts, it passes itself to the
 * shared ScoreSyncManager, which collects the exams and caches them once the status is 0.
 */
package com.melderio.mischool.score.packet;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.score.sync.ScoreSyncApi;
import com.melderio.mischool.score.sync.ScoreSyncManager;
import com.melderio.mischool.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamListResponse extends ResponseMsg {
    private int status;
    private ScoreSyncApi syncApi;
    private List<SchoolExamBean> exams;
    private long classId;
    public int getStatus() {
        return status;
    }
    public List<SchoolExamBean> getExams() {
        return exams;
    }
    public ExamListResponse() {
        classId = DaemonApplication.getInstance().getClassId();
        syncApi = ScoreSyncManager.getInstance();
        exams = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The manager reads getStatus and getExams here, so it sees whatever readFields has filled
        // in.
        syncApi.onExamListSynced(this);
    }
    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        status = buffer.readInt();
        int count = buffer.readInt();
        for (int i=0; i<count; i++) {
            SchoolExamBean exam = new SchoolExamBean();
            int length, start;
            // Each record is preceded by its body length in bytes; start is the position just
            // after that prefix.
            length = buffer.readInt();
            start = buffer.getPosition();
            exam.setId(buffer.readLong());
            exam.setSubject(buffer.readString());
            // The date string is normalised to TimeUtils.formatTime's output.
            exam.setDate(TimeUtils.formatTime(TimeUtils.parseTime(buffer.readString())));
            buffer.readInt(); // the total, kept nowhere; the full marks follow
            exam.setTotalScore(buffer.readInt());
            exam.setType(buffer.readInt());
            // Jumps to the record's end even if the record holds more fields than are read.
            buffer.setPosition(start+length);
            exam.setClaId(classId);
            exams.add(exam);
        }
    }

}
