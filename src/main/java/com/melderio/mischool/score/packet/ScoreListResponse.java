/*
 * Decodes a status int and a count of length-framed score records into SchoolScoreBeans, each
 * stamped with the class id read when the response was built. Starting the message passes it to
 * ScoreSyncManager.onScoreListSynced, which accumulates the records and, on status 0, attaches the
 * exam id and caches them.
 */
package com.melderio.mischool.score.packet;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.score.sync.ScoreSyncApi;
import com.melderio.mischool.score.sync.ScoreSyncManager;

import java.util.ArrayList;
import java.util.List;

public class ScoreListResponse extends ResponseMsg {
    private int status;
    private List<SchoolScoreBean> scores;
    private ScoreSyncApi syncApi;
    private long classId;

    /**
     * The class id and the sync manager are captured once here, so records are tagged with the
     * class that was current at construction, not at decoding.
     */
    public ScoreListResponse() {
        super();
        scores = new ArrayList<>();
        syncApi = ScoreSyncManager.getInstance();
        classId = DaemonApplication.getInstance().getClassId();
    }

    public int getStatus() {
        return status;
    }

    public List<SchoolScoreBean> getScores() {
        return scores;
    }

    @Override
    public void onStart() {
        super.onStart();
        syncApi.onScoreListSynced(this);
    }
    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);

        status = buffer.readInt();
        int count = buffer.readInt();
        for (int i=0; i<count; i++) {
            SchoolScoreBean score = new SchoolScoreBean();
            int length, start;
            // Body length of the record in bytes; start is the position just after this prefix.
            length = buffer.readInt();
            start = buffer.getPosition();
            score.setId(buffer.readLong());
            score.setStudentName(buffer.readString());
            score.setCourseName(buffer.readString());
            score.setUsualScore(buffer.readFloat());
            score.setMidScore(buffer.readFloat());
            score.setFinalScore(buffer.readFloat());
            score.setTotalScore(buffer.readFloat());
            score.setRank(buffer.readInt());
            score.setAverage(buffer.readFloat());
            score.setLevel(buffer.readInt());
            // Moves to start + length no matter how much was read. Example: length 52 read at
            // position 200 moves to 252.
            buffer.setPosition(start+length);
            // The exam id is left unset here; ScoreSyncManager assigns it before storing.
            score.setClassId(classId);
            scores.add(score);
        }
    }
}
