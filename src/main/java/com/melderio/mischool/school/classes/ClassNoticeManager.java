/*
 * Keeps the local notice database in step with the server. requestNoticeList sends a list query
 * and remembers its class, and onNoticeList collects the replies per sequence and merges them into
 * the database once subCode is 0. sendNotice keeps its save so that a matching
 * ClassNoticeDeleteResponse can delete the row, and every received ClassNoticeSaveRequest is
 * acknowledged through ackNoticePush.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.greendao.gen.ClassNoticeBeanDao;
import com.melderio.mischool.nio.NetworkClient;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassNoticeManager implements ClassNoticeSender {
    private static ClassNoticeManager instance;

    private List<ClassNoticeBean> notices = new ArrayList<>();
    /**
     * Holds only the most recent save; each sendNotice replaces it.
     */
    private ClassNoticeSaveRequest pendingSave;
    private int listSequence = 0;
    /**
     * Class from the last requestNoticeList, used when the final list is empty and no notice
     * carries a class id.
     */
    private long listClassId;
    private NetworkClient connection = NetworkClient.getInstance();

    public static ClassNoticeManager getInstance() {
        if (instance == null) {
            instance = new ClassNoticeManager();
        }
        return instance;
    }

    @Override
    public boolean requestNoticeList(long classId, long rid, String date) {
        listClassId = classId;
        ClassNoticeCommentRequest req = new ClassNoticeCommentRequest(classId, rid, date);
        byte[] buffer = req.encode();
        return connection.send(buffer);
    }

    public void onNoticeList(ClassNoticeListResponse response) {
        // A new sequence starts a fresh list, while responses that share a sequence append, so a
        // list split over several responses is collected before it is saved.
        if (listSequence != response.getSequence()) {
            listSequence = response.getSequence();
            notices.clear();
        }
        notices.addAll(response.getNotices());
        // A non-zero subCode stops here and keeps the notices for the next response of the same
        // sequence.
        if (response.getSubCode() == 0) {
            ClassNoticeBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassNoticeBeanDao();
            // An empty final list deletes the stored notices of the class last asked for.
            if (notices.size() == 0) {
                dao.deleteInTx(dao.queryBuilder()
                        .where(ClassNoticeBeanDao.Properties.ClassId.eq(listClassId)).list());
                return;
            }
            QueryBuilder<ClassNoticeBean> builder = dao.queryBuilder()
                    .where(ClassNoticeBeanDao.Properties.ClassId.eq(response.getFirstClassId()));
            List<ClassNoticeBean> dbList = builder.list();
            // A server notice whose rid matches a stored row takes that row's id, so saveInTx
            // updates the row, and the row leaves dbList; a notice with no match gets a null id
            // and is inserted.
            for (ClassNoticeBean n : notices) {
                Iterator<ClassNoticeBean> iterator = dbList.iterator();
                boolean exist = false;
                while (iterator.hasNext()) {
                    ClassNoticeBean db = iterator.next();
                    if (db.getRid() == n.getRid()) {
                        exist = true;
                        n.setId(db.getId());
                        dbList.remove(db);
                        break;
                    }
                }
                if (!exist) {
                    n.setId(null);
                }
            }
            // Rows left in dbList were not in the server list, so they are deleted. For example,
            // stored rids 1, 2, 3 and server rids 2, 4 update 2, insert 4, and delete 1 and 3.
            dao.deleteInTx(dbList);
            dao.saveInTx(notices);
            notices.clear();
        }
    }

    @Override
    public boolean sendNotice(int operation, ClassNoticeBean bean) {
        pendingSave = new ClassNoticeSaveRequest(operation, bean);
        byte[] buffer = pendingSave.encode();
        return connection.send(buffer, true);
    }

    public void onNoticeDeleted(ClassNoticeDeleteResponse response) {
        // Deletes only when the pending save has operation 1 and the same sequence as the reply;
        // the row is found by the notice's class id and the rid from the reply.
        if (response.getCode() == 0 && pendingSave != null && pendingSave.getOperation() == 1 &&
                pendingSave.getSequence() == response.getSequence()) {
            ClassNoticeBeanDao classNoticeBeanDao = DatabaseManager.getInstance().getDaoSession().getClassNoticeBeanDao();
            ClassNoticeBean notice = pendingSave.getNotice();
            classNoticeBeanDao
                    .queryBuilder()
                    .where(
                            ClassNoticeBeanDao.Properties.ClassId.eq(notice.getClassId()),
                            ClassNoticeBeanDao.Properties.Rid.eq(response.getNoticeId())).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Every received save is acknowledged with a ClassNoticeDeleteResponse built from its
     * sequence and extra.
     */
    public void onNoticePush(ClassNoticeSaveRequest request) {
        ackNoticePush(request.getSequence(), request.getExtra());
    }

    public boolean ackNoticePush(int sequence, long extra) {
        ClassNoticeDeleteResponse deleteResponse = new ClassNoticeDeleteResponse(sequence, extra);
        byte[] buffer = deleteResponse.encode();
        return connection.send(buffer, false);
    }
}
