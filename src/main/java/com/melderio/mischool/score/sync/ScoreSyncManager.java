/*
 * Turns exam and score calls into request packets sent through the shared NetworkClient, and
 * caches the server's list replies in the local database. The list-request methods record the
 * outgoing sequence; the callbacks use it to decide when to start a fresh accumulation and append
 * each reply's records. When a reply's status is 0, they replace the cached rows for the current
 * class. requestScoreList must come before its replies, because it sets the exam id used for
 * storing.
 */
package com.melderio.mischool.score.sync;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.greendao.gen.SchoolExamBeanDao;
import com.melderio.mischool.greendao.gen.SchoolScoreBeanDao;
import com.melderio.mischool.nio.NetworkClient;
import com.melderio.mischool.score.packet.ExamListResponse;
import com.melderio.mischool.score.packet.ExamRecordRequest;
import com.melderio.mischool.score.packet.ExamUploadRequest;
import com.melderio.mischool.score.packet.ScoreListRequest;
import com.melderio.mischool.score.packet.ScoreListResponse;
import com.melderio.mischool.score.packet.ScoreUpdateRequest;
import com.melderio.mischool.score.packet.ScoreUploadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Score synchronization implementation
 * It caches the exam and score lists received from the server
 * in the local database
 */
public class ScoreSyncManager implements ScoreSyncApi {

    /**
     * Records accumulated across the replies to the current list request; they are kept between
     * callbacks until a new request sequence is seen.
     */
    private List<SchoolExamBean> examBeans;
    private List<SchoolScoreBean> scoreBeans;

    private NetworkClient connection;
    private long scoreSyncId;
    private long scoreRequestId;
    /**
     * Exam id from the last requestScoreList call; it tags the cached scores and selects which
     * rows are replaced.
     */
    private long scoreExamId;
    private long examSyncId;

    /**
     * Sequence of the latest exam-list request, compared with examSyncId to detect a new request.
     */
    private long examRequestId;

    /**
     * The response packets call getInstance, so only this lazily created instance receives their
     * callbacks.
     */
    static private ScoreSyncManager instance = null;
    public static ScoreSyncManager getInstance() {
        if (instance == null) {
            instance = new ScoreSyncManager();
        }
        return instance;
    }

    public ScoreSyncManager() {
        examBeans = new ArrayList<>();
        scoreBeans = new ArrayList<>();
        connection = NetworkClient.getInstance();
    }

    @Override
    public boolean uploadExam(SchoolExamBean bean) {
        ExamUploadRequest request = new ExamUploadRequest(bean);
        return connection.send(request.encode());
    }

    @Override
    public boolean uploadScoreList(long examId, long classId, List<SchoolScoreBean> list) {
        ScoreListRequest request = new ScoreListRequest(examId, classId, list);
        return connection.send(request.encode());
    }

    @Override
    public boolean requestExamList(long schoolId, long classId, String subject, long examTime) {
        ExamRecordRequest request = new ExamRecordRequest(schoolId, classId, subject, examTime);
        // Taken before sending so that replies to this request start a fresh accumulation.
        examRequestId = request.getSequence();
        return connection.send(request.encode());
    }

    @Override
    public void onExamListSynced(ExamListResponse response) {

        // Example: after a request with sequence 7 while examSyncId is 0, the first reply clears
        // the list and sets examSyncId to its own sequence. If that sequence is 7, later replies
        // skip the clear and append, so 10 exams with status 1 and then 5 with status 0 store 15.
        if (examRequestId != examSyncId) {
            examSyncId = response.getSequence();
            examBeans.clear();
        }
        examBeans.addAll(response.getExams());

        if (response.getStatus() == 0) {
            SchoolExamBeanDao examDao = DatabaseManager.getInstance().getDaoSession().getSchoolExamBeanDao();

            long classId = DaemonApplication.getInstance().getClassId();
            // Existing rows for this class, loaded before the insert so they can be compared with
            // the new set.
            List<SchoolExamBean> list2delete = examDao.queryBuilder()
                    .where(SchoolExamBeanDao.Properties.ClaId.eq(classId))
                    .list();

            examDao.insertOrReplaceInTx(examBeans);
            // removeAll keeps only the old rows that are not equal, by SchoolExamBean.equals, to
            // any received exam; those rows are deleted.
            list2delete.removeAll(examBeans);
            examDao.deleteInTx(list2delete);
        }
    }

    @Override
    public void onScoreListSynced(ScoreListResponse response) {

        // Same accumulation as for exams, keyed on scoreRequestId and scoreSyncId.
        if (scoreRequestId != scoreSyncId) {
            scoreSyncId = response.getSequence();
            scoreBeans.clear();
        }
        scoreBeans.addAll(response.getScores());

        if (response.getStatus() == 0) {
            long classId = DaemonApplication.getInstance().getClassId();
            SchoolScoreBeanDao scoreDao = DatabaseManager.getInstance().getDaoSession().getSchoolScoreBeanDao();

            // The rows to replace are narrowed by both the class id and the exam id remembered
            // from requestScoreList.
            List<SchoolScoreBean> list2delete = scoreDao.queryBuilder()
                    .where(SchoolScoreBeanDao.Properties.ClassId.eq(classId),
                            SchoolScoreBeanDao.Properties.ExamId.eq(scoreExamId))
                    .list();

            // update score bean with exam ID
            for (SchoolScoreBean each:scoreBeans) {
                each.setExamId(scoreExamId);
            }
            scoreDao.insertOrReplaceInTx(scoreBeans);
            list2delete.removeAll(scoreBeans);
            scoreDao.deleteInTx(list2delete);
        }
    }
    @Override
    public boolean requestScoreList(long examId, long classId, String studentName, String subject, long score) {
        scoreExamId = examId;
        ScoreUpdateRequest request = new ScoreUpdateRequest(examId, classId, studentName, subject, score);
        scoreRequestId = request.getSequence();
        return connection.send(request.encode());
    }

    @Override
    public boolean uploadScores(long examId, long classId, int action, List<SchoolScoreBean> list) {
        ScoreUploadRequest request = new ScoreUploadRequest(examId, classId, action, list);
        return connection.send(request.encode());
    }
}
