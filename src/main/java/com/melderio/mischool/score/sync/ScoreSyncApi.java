/*
 * Links the score packets to the sync logic: the response packets' onStart calls the two
 * callbacks, and the other methods build and send requests.
 */
package com.melderio.mischool.score.sync;

import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.score.packet.ExamListResponse;
import com.melderio.mischool.score.packet.ScoreListResponse;

import java.util.List;

public interface ScoreSyncApi {

    /**
     * 服务器返回了考试列表，缓存到本地数据库
     * @param response -- from the server
     */
    void onExamListSynced(ExamListResponse response);

    /**
     * 服务器返回了考试成绩列表，缓存到本地数据库
     * @param response -- from the server
     */
    void onScoreListSynced(ScoreListResponse response);

    /**
     * In ScoreSyncManager, each sending method returns NetworkClient.send's result for the encoded
     * request.
     */
    boolean uploadScores(long examId, long classId, int action, List<SchoolScoreBean> list);

    boolean requestExamList(long schoolId, long classId, String subject, long examTime);

    /**
     * In ScoreSyncManager, the examId given here becomes the exam id of the scores cached from the
     * replies.
     */
    boolean requestScoreList(long examId, long classId, String studentName, String subject, long score);

    boolean uploadScoreList(long examId, long classId, List<SchoolScoreBean> list);

    boolean uploadExam(SchoolExamBean schoolExamBean);
}
