/*
 * Sends homework requests and applies the server's answers to the local homework and submission
 * tables. The requests are a list query, an update, a score, a submission query and a push ack.
 * Each request method encodes a message and returns the result of NetworkClient.send. Some of them
 * first record state that the answer handlers need: listClassId, submitClassId and
 * submitHomeworkId, pendingUpdate, and pendingScore. Response classes call the on...Rsp methods
 * from onStart. For list answers, these methods gather pages until subCode 0 and then reconcile
 * the gathered beans with the stored rows. Because this state lives in the one instance, only the
 * latest pending update and the latest score can be matched.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.bean.HomeworkSubmitBean;
import com.melderio.mischool.greendao.gen.ClassHomeworkBeanDao;
import com.melderio.mischool.greendao.gen.HomeworkSubmitBeanDao;
import com.melderio.mischool.nio.NetworkClient;

import java.util.ArrayList;
import java.util.List;

public class ClassHomeworkSync implements HomeworkService {

    private static ClassHomeworkSync instance;
    private NetworkClient client = NetworkClient.getInstance();
    /**
     * listClassId scopes the delete when a homework list comes back empty. submitClassId and
     * submitHomeworkId do the same for an empty submission list.
     */
    private long listClassId, submitClassId, submitHomeworkId;

    public static ClassHomeworkSync getInstance() {
        if (instance == null)
            instance = new ClassHomeworkSync();
        return instance;
    }

    @Override
    public boolean requestHomeworkList(long classId, long homeworkId, int homeworkType, String info) {
        // This is recorded before sending, so that an empty final answer knows which class's
        // homework to clear.
        listClassId = classId;
        ClassHomeworkSaveReq msg = new ClassHomeworkSaveReq(classId, homeworkId, homeworkType, info);
        byte[] data = msg.encode();
        return this.client.send(data);
    }

    //----------------------------作业信息同步------------------
    private List<ClassHomeworkBean> homeworkBeans = new ArrayList<>();
    /**
     * Sequence of the homework list being gathered. A page with a different sequence resets
     * homeworkBeans.
     */
    public int homeworkSequence = 0;

    public void onHomeworkListRsp(ClassHomeworkListRsp msg) {
        // A changed sequence drops any unfinished pages of the previous list.
        if (homeworkSequence != msg.getSequence()) {
            homeworkSequence = msg.getSequence();
            homeworkBeans.clear();
        }
        homeworkBeans.addAll(msg.getHomeworks());

        if (msg.getSubCode() ==0 ){
            //通知指定班级作业列表更新，且最后一个响应包
            ClassHomeworkBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassHomeworkBeanDao();
            // An empty final list deletes the stored homework of the class last asked for.
            if (homeworkBeans.size()==0)
                dao.deleteInTx(dao.queryBuilder()
                        .where(ClassHomeworkBeanDao.Properties.ClassId.eq(listClassId)).list());
            else {
                // Stored rows are found by the class of the first record on this final page, not
                // by listClassId. They are matched by rid. A matched bean reuses the row's id, so
                // the row is updated. An unmatched bean gets a null id, so it is inserted. Any
                // leftover stored rows are deleted. For example, stored rids {7,8} and incoming
                // rids {8,9} update 8, insert 9 and delete 7.
                List<ClassHomeworkBean> oldList = dao.queryBuilder()
                        .where(ClassHomeworkBeanDao.Properties.ClassId.eq(msg.getFirstClassId()))
                        .list();
                for (ClassHomeworkBean bean : homeworkBeans) {
                    boolean b = false;
                    for (ClassHomeworkBean old : oldList) {
                        if (old.getRid() == bean.getRid()) {
                            b = true;
                            bean.setId(old.getId());
                            oldList.remove(old);
                            break;
                        }
                    }
                    if (!b)
                        bean.setId(null);
                }
                dao.deleteInTx(oldList);
                dao.saveInTx(homeworkBeans);
                homeworkBeans.clear();
            }
        }
    }

    /**
     * Only the latest update is kept. A delete answer is applied only when its sequence matches
     * this request and the request's operation is 1.
     */
    private ClassHomeworkUpdateReq pendingUpdate;    //最近一次发出的作业更新请求
    @Override
    public boolean updateHomework(int operation, ClassHomeworkBean bean) {
        pendingUpdate = new ClassHomeworkUpdateReq(operation,bean);
        byte[] data = pendingUpdate.encode();
        return this.client.send(data);
    }

    //删除旧作业回调
    public void onDeleteHomeworkRsp(ClassHomeworkDeleteReq msg) {
        // This repeats the code check in ClassHomeworkDeleteReq.onStart, so a direct call with a
        // failed answer also changes nothing.
        if (msg.getCode()!=0)
            return;
        //收到删除回包的序列号要跟当前待删除作业的序列号匹配
        if (pendingUpdate!=null && pendingUpdate.getOperation() == 1
         && pendingUpdate.getSequence() == msg.getSequence()) {
            //删除本地对应的作业数据
            ClassHomeworkBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassHomeworkBeanDao();
            // The class comes from the pending request's bean, and the rid comes from the answer's
            // homeworkId. The rows are removed by a direct delete query, so entities already
            // loaded in the session are not detached.
            ClassHomeworkBean bean = pendingUpdate.getHomework();
            dao.queryBuilder().where(ClassHomeworkBeanDao.Properties.ClassId.eq(bean.getClassId()),
                    ClassHomeworkBeanDao.Properties.Rid.eq(msg.getHomeworkId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Each pushed update is acknowledged with a ClassHomeworkDeleteReq carrying its sequence and
     * extra.
     */
    public void onHomeworkPush(ClassHomeworkUpdateReq msg) {
        ackHomeworkPush(msg.getSequence(), msg.getExtra());
    }

    /**
     * The ack echoes the push's own sequence and extra. It is sent with send(data, false), while
     * the other requests here use the one-argument send.
     */
    public boolean ackHomeworkPush(int sequence, long extra) {
        byte[] data = new ClassHomeworkDeleteReq(sequence, extra).encode();
        return this.client.send(data, false);
    }

    /* =============查询作业提交状态服务================== */
    @Override
    public boolean saveHomeworkScore(long classId, long studentId, long homeworkId, int score){
        HomeworkRequest msg = new HomeworkRequest(classId, studentId, homeworkId, score);
        // This is stored before sending so that onScoreRsp can compare the answer's sequence with
        // it.
        pendingScore = msg;
        byte[] data = msg.encode();
        return this.client.send(data);
    }

    private HomeworkRequest pendingScore;    //最近一次发出的评分请求

    /**
     * A saved grade is written into the stored submission that the pending request named.
     */
    public void onScoreRsp(HomeworkResponse msg) {
        // An answer whose sequence differs from the latest score request is ignored. Otherwise,
        // every stored submission of that class whose ResourceId equals the request's homework id
        // gets the request's score.
        if (pendingScore != null && pendingScore.getSequence() == msg.getSequence()) {
            HomeworkSubmitBeanDao dao = DatabaseManager.getInstance().getDaoSession().getHomeworkSubmitBeanDao();
            List<HomeworkSubmitBean> list = dao.queryBuilder()
                    .where(HomeworkSubmitBeanDao.Properties.ClassId.eq(pendingScore.getClassId()),
                            HomeworkSubmitBeanDao.Properties.ResourceId.eq(pendingScore.getHomeworkId()))
                    .list();
            for (HomeworkSubmitBean bean : list) {
                bean.setResult(pendingScore.getScore());
            }
            dao.updateInTx(list);
        }
    }

    /* =============作业评语================== */
    @Override
    public boolean requestSubmissionList(long classId, long userId, long homeworkId, long submitId, String content) {
        // These are recorded so that an empty final submission list clears the rows of the right
        // class and homework.
        submitClassId = classId;
        submitHomeworkId = homeworkId;
        HomeworkSubmitSaveReq msg = new HomeworkSubmitSaveReq(classId, userId, homeworkId, submitId, content);
        byte[] data = msg.encode();
        return this.client.send(data);
    }

    public void onSubmitAttachRsp(HomeworkResponse rsp){
    }

    //----------------------------作业提交同步------------------
    private List<HomeworkSubmitBean> submitBeans = new ArrayList<>();
    /**
     * Sequence of the submission list being gathered. A page with a different sequence resets
     * submitBeans.
     */
    public int submitSequence = 0;

    public void onSubmitListRsp(HomeworkSubmitListRsp msg) {
        if (submitSequence != msg.getSequence()) {
            submitSequence = msg.getSequence();
            submitBeans.clear();
        }
        submitBeans.addAll(msg.getSubmits());

        if (msg.getSubCode() ==0 ){
            //通知指定班级作业列表更新，且最后一个响应包
            HomeworkSubmitBeanDao dao = DatabaseManager.getInstance().getDaoSession().getHomeworkSubmitBeanDao();
            // An empty final list deletes the stored submissions of the homework last asked for.
            if (submitBeans.size()==0)
                dao.deleteInTx(dao.queryBuilder()
                        .where(HomeworkSubmitBeanDao.Properties.ClassId.eq(submitClassId),
                                HomeworkSubmitBeanDao.Properties.HomeworkId.eq(submitHomeworkId)).list());
            else {
                // Rows are scoped by the class and homework of this final page's first record, and
                // submissions are matched by ResourceId. A matched submission takes the stored
                // recordId, so saveInTx updates it. An unmatched one gets a null recordId and is
                // inserted. Stored submissions left unmatched are deleted.
                List<HomeworkSubmitBean> oldList = dao.queryBuilder()
                        .where(HomeworkSubmitBeanDao.Properties.ClassId.eq(msg.getFirstClassId()),
                                HomeworkSubmitBeanDao.Properties.HomeworkId.eq(msg.getFirstHomeworkId()))
                        .list();
                for (HomeworkSubmitBean bean : submitBeans) {
                    boolean b = false;
                    for (HomeworkSubmitBean old : oldList) {
                        if (old.getResourceId() == bean.getResourceId()) {
                            b = true;
                            bean.setRecordId(old.getRecordId());
                            oldList.remove(old);
                            break;
                        }
                    }
                    if (!b)
                        bean.setRecordId(null);
                }
                dao.deleteInTx(oldList);
                dao.saveInTx(submitBeans);
                submitBeans.clear();
            }
        }
    }

    public void onHomeworkSyncRsp(ClassHomeworkSyncRsp msg) {
    }
}
