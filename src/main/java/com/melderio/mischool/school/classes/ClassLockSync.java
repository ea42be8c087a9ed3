/*
 * Sends class lock requests and reconciles lock list answers with the local lock table. queryLock,
 * saveLock and updateLock each encode a request and return the result of NetworkClient.send; the
 * last two pass true as the second argument. onLockListRsp collects ClassLockBean pages in locks
 * under one sequence. On the closing page it writes them and deletes stored locks of that class
 * that the list omits. The single instance from getInstance() keeps locks and listSequence between
 * pages.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassLockBean;
import com.melderio.mischool.greendao.gen.ClassLockBeanDao;
import com.melderio.mischool.nio.NetworkClient;

import java.util.ArrayList;
import java.util.List;

public class ClassLockSync implements ClassLockService {

    private static ClassLockSync instance;
    private NetworkClient client = NetworkClient.getInstance();
    /**
     * This is fetched once, when the instance is built, so the database has to be set up before
     * the first getInstance() call. onLockListRsp fetches its own dao instead of using this one.
     */
    private ClassLockBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassLockBeanDao();

    public static ClassLockSync getInstance() {
        if (instance == null)
            instance = new ClassLockSync();
        return instance;
    }

    @Override
    public boolean queryLock(long cid){
        ClassLockQueryReq request = new ClassLockQueryReq(cid);
        byte[] data = request.encode();
        return client.send(data);
    }

    @Override
    public boolean saveLock(int action, ClassLockBean bean) {
        ClassLockSaveRequest request = new ClassLockSaveRequest(action, bean);
        byte[] data = request.encode();
        return client.send(data, true);
    }

    @Override
    public boolean updateLock(long cid, int type) {
        ClassLockRequest request = new ClassLockRequest(cid, type);
        byte[] data = request.encode();
        return client.send(data, true);
    }

    //----------------------------同步------------------
    private List<ClassLockBean> locks = new ArrayList<>();
    public int listSequence = 0;

    /**
     * Pages with the same sequence are collected. Only the page with subCode 0 writes, scoped to
     * the class given by the message's class id.
     */
    public void onLockListRsp(ClassLockListResponse msg) {
        // A new sequence drops locks left over from an unfinished earlier list.
        if (this.listSequence != msg.getSequence()) {
            this.listSequence = msg.getSequence();
            locks.clear();
        }
        locks.addAll(msg.getClassLocks());

        if (msg.getSubCode() ==0 ){ //最后一个数据包帧的处理
            ClassLockBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassLockBeanDao();
            if (locks.size()>0) {
                // Inserting or replacing first and then calling removeAll(locks) leaves only the
                // stored rows the list did not name, which are then deleted. removeAll compares
                // entries with ClassLockBean.equals.
                dao.insertOrReplaceInTx(locks);
                List<ClassLockBean> list = dao.queryBuilder()
                        .where(ClassLockBeanDao.Properties.ClassId.eq(msg.getClassId()))
                        .list();
                list.removeAll(locks);
                dao.deleteInTx(list);
                // Clearing after the write means a later list with the same sequence starts empty.
                // The empty branch has nothing to clear.
                locks.clear();
            }
            else {  //服务器返回空列表，清空本地数据
                // An empty final list removes every stored lock of the class with a direct delete
                // query, without detaching loaded entities.
                dao.queryBuilder()
                        .where(ClassLockBeanDao.Properties.ClassId.eq(msg.getClassId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }

    }

    public void onLockIdRsp(ClassLockIdResponse msg) {
        if (msg.getCode() != 0) {
        }
    }
}
