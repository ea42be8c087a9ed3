/*
 * Sends attendance requests and merges paged attendance list answers into the local attendance
 * table. requestAttendanceList and saveItems each encode a request and return the result of
 * NetworkClient.send. onAttendanceListRsp collects the records of pages that share a sequence in
 * records. When a page with subCode 0 arrives, it reconciles the collected records with the rows
 * stored under the response's extra value. The single instance keeps listSequence and records
 * between calls, so every page of one list has to reach this instance before its closing subCode 0
 * page is handled.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassAttendanceBean;
import com.melderio.mischool.greendao.gen.ClassAttendanceBeanDao;
import com.melderio.mischool.nio.NetworkClient;

import java.util.ArrayList;
import java.util.List;

public class ClassAttendanceSync implements ClassDataSink{

    private static ClassAttendanceSync instance;
    private NetworkClient client = NetworkClient.getInstance();

    /**
     * Creates the shared instance on the first call, so every caller uses the same page buffer and
     * sequence.
     */
    public static ClassAttendanceSync getInstance() {
        if (instance==null)
            instance = new ClassAttendanceSync();
        return instance;
    }

    @Override
    public boolean requestAttendanceList(int type, ClassAttendanceBean bean) {
        ClassMemberSaveRequest request = new ClassMemberSaveRequest(type, bean);
        byte[] data = request.encode();
        return client.send(data);
    }

    public void onAttendanceRsp(ClassAckResponse response) {

    }

    /**
     * Sequence of the list being gathered. It starts at 0, so a first response with sequence 0
     * appends to records without clearing them.
     */
    public int listSequence = 0;
    private List<ClassAttendanceBean> records = new ArrayList<>();
    public void onAttendanceListRsp(ClassMemberListResponse response) {
        // A new sequence starts a fresh list and drops pages left from an unfinished one. For
        // example, a page with sequence 5 that arrives after pages of sequence 4 clears those
        // pages.
        if (this.listSequence != response.getSequence()) {
            records.clear();
            this.listSequence = response.getSequence();
        }
        records.addAll(response.getRecords());
        if (response.getSubCode() == 0) {   //最后数据包来了

            ClassAttendanceBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassAttendanceBeanDao();
            // An empty final list deletes the stored attendance rows of the class in the
            // response's extra value.
            if (records.size() == 0) {
                dao.deleteInTx(dao.queryBuilder()
                        .where(ClassAttendanceBeanDao.Properties.Cid.eq(response.getExtra()))
                        .list());
            }
            else {
                // Stored rows are matched to incoming records by rid. A matched record takes the
                // row's local id, so saveInTx updates that row, and the row leaves oldList. An
                // unmatched record gets a null id, so it is inserted. For example, stored rids
                // {1,2} and incoming rids {2,3} update 2, insert 3 and delete 1.
                List<ClassAttendanceBean> oldList = dao.queryBuilder()
                        .where(ClassAttendanceBeanDao.Properties.Cid.eq(response.getExtra()))
                        .list();

                for (ClassAttendanceBean bean : records) {
                    boolean b = false;
                    for (ClassAttendanceBean old : oldList) {
                        if (old.getRid() == bean.getRid()) {
                            b = true;
                            bean.setId(old.getId());
                            // The break right after remove stops the for-each before its iterator
                            // moves on over the changed list.
                            oldList.remove(old);
                            break;
                        }
                    }
                    if (!b)
                        bean.setId(null);
                }
                dao.deleteInTx(oldList);
                dao.saveInTx(records);
                // Clearing here keeps a later list with the same sequence from saving these
                // records again.
                records.clear();
            }
        }
    }

    @Override
    public boolean saveItems(long classId, List<ClassAttendanceBean> items) {
        ClassMemberBatchRequest request = new ClassMemberBatchRequest(classId, items);
        byte[] data = request.encode();
        return client.send(data);
    }
}
