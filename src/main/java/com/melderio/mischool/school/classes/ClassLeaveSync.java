package com.melderio.mischool.school.classes;

import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassLeaveBean;
import com.melderio.mischool.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mischool.nio.NetworkClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that handles leave requests and merges paged leave lists into the local database.
 */
public class ClassLeaveSync {

    private static ClassLeaveSync instance;
    private NetworkClient client = NetworkClient.getInstance();

    public static ClassLeaveSync getInstance() {
        if (instance == null)
            instance = new ClassLeaveSync();
        return instance;
    }


    private ClassLeaveBean pendingLeave;
    private ClassLeaveKey pendingKey;
    /**
     * Each pushed leave is acknowledged, and then the leave list is asked for with a query built
     * from it. pendingLeave and bean are the same object, so the reset below changes pendingLeave
     * too.
     */
    public void onLeavePush(ClassLeaveDetailRsp rsp) {
        //收到服务器回包先删除，再插入
        pendingLeave = rsp.getLeave();
        // The ack is sent before the list query.
        ackLeavePush(rsp.getSequence(), rsp.getExtra());

        //修改状态后重新保存
        ClassLeaveBean bean = rsp.getLeave();
        bean.setStatus(0);
        bean.setStartTime("");  //开始时间设为空
        // A rid of 0 together with status 0 and an empty start time is what gets sent as the list
        // query.
        bean.setRid(0L);
        requestLeaveList(bean);
    }

    public boolean ackLeavePush(int sequence, long rid) {
        byte[] data = new ClassLeaveRemoveReq(sequence, rid).encode();
        return this.client.send(data, false);
    }

    public boolean requestLeaveList(ClassLeaveBean bean) {
        byte[] data = new ClassLeaveSaveReq(bean).encode();
        return this.client.send(data);
    }


    //-----------------------------------------------------
    private List<ClassLeaveBean> leaves = new ArrayList<>();
    public int listSequence = 0;
    /**
     * Pages are collected by sequence. On the last page, incoming rows are upserted, and then
     * stored rows of the same class that are not in the list are deleted.
     */
    public void onLeaveListRsp(ClassLeaveListRsp response) {
        if (this.listSequence != response.getSequence()) {
            this.listSequence = response.getSequence();
            leaves.clear();
        }
        leaves.addAll(response.getLeaves());

        // An empty final list leaves the local rows as they are.
        if (response.getSubCode() == 0 && leaves.size()>0) {
            ClassLeaveBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();
            dao.insertOrReplaceInTx(leaves);

            List<ClassLeaveBean> list = dao.queryBuilder()
                    .where(ClassLeaveBeanDao.Properties.Cid.eq(response.getExtra()))
                    .list();
            // Matching here depends on how ClassLeaveBean defines equality.
            list.removeAll(leaves);
            dao.deleteInTx(list);
        }
    }

    public void onLeaveAckRsp(ClassLeaveAckRsp rsp) {

    }

    public boolean answerLeave(long classId, long leaveId, int action) {
        byte[] data = new ClassLeaveDeleteReq(classId, leaveId, action).encode();
        return this.client.send(data);
    }


    public void onLeaveDeleteRsp(ClassLeaveDeleteRsp response) {
        // The delete is applied only if the reply's sequence matches the pending key.
        if (pendingKey!=null && response.getSequence()==pendingKey.getSequence()) {
            DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao()
                    .queryBuilder().where(ClassLeaveBeanDao.Properties.Cid.eq(pendingKey.getClassId()),
                    ClassLeaveBeanDao.Properties.Rid.eq(pendingKey.getStudentId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

}
