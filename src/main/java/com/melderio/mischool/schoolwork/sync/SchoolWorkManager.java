/*
 * Sends schoolwork requests over the shared NetworkClient and collects incoming response pages
 * into lists tied to a sequence number. List responses with the same sequence accumulate in
 * pendingList until one carries result code 0. At that point the gathered works are written to the
 * database, replacing the stored rows that match the first work's class, content and title. Page
 * responses accumulate in pendingPages by the same sequence rule.
 */
package com.melderio.mischool.schoolwork.sync;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.greendao.gen.SchoolWorkBeanDao;
import com.melderio.mischool.nio.NetworkClient;
import com.melderio.mischool.schoolwork.protocol.DeleteSchoolWorkRequest;
import com.melderio.mischool.schoolwork.protocol.PublishSchoolWorkRequest;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkListResponse;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkPageResponse;
import com.melderio.mischool.schoolwork.protocol.SubmitSchoolWorkRequest;
import com.melderio.mischool.schoolwork.protocol.UploadSchoolWorkListRequest;

import java.util.ArrayList;
import java.util.List;

public class SchoolWorkManager implements SchoolWorkService {

    /**
     * Created lazily by getInstance; the constructor is public too, so other instances can exist,
     * each with its own pending lists.
     */
    private static SchoolWorkManager instance;
    private NetworkClient socketConnection;
    /**
     * Works gathered across the list responses of the current sequence; cleared when a new
     * sequence begins.
     */
    private List<SchoolWorkBean> pendingList = new ArrayList<>();
    private List<SchoolWorkBean> pendingPages = new ArrayList<>();
    /**
     * Sequence of the responses now being gathered; both start at 0, so a first response with
     * sequence 0 keeps the still-empty list instead of clearing it.
     */
    private int lastListSeq;
    private int lastPageSeq;

    public static SchoolWorkManager getInstance() {
        if (instance == null) {
            instance = new SchoolWorkManager();
        }
        return instance;
    }

    public SchoolWorkManager() {
        this.socketConnection = NetworkClient.getInstance();
    }

    @Override
    public boolean publishWorks(long classId, String subject, String date, List<SchoolWorkBean> works) {
        PublishSchoolWorkRequest request = new PublishSchoolWorkRequest(
                classId, subject, date, works);
        // Returns whatever NetworkClient.send reports for the encoded bytes; no reply is awaited
        // here.
        return socketConnection.send(request.encode());
    }

    @Override
    public boolean queryWorkDetails(SchoolWorkBean work) {
        // Sends the given bean as a SubmitSchoolWorkRequest.
        SubmitSchoolWorkRequest request = new SubmitSchoolWorkRequest(work);
        return socketConnection.send(request.encode());
    }

    public void handlePageResponse(SchoolWorkPageResponse response) {
        // A new sequence number starts a new batch: pages of sequence 7 add up until one of
        // sequence 8 clears the list and starts over.
        if (lastPageSeq != response.getSequence()) {
            lastPageSeq = response.getSequence();
            pendingPages.clear();
        }
        pendingPages.addAll(response.getSchoolWorks());
    }

    @Override
    public void handleListResponse(SchoolWorkListResponse response) {
        if (lastListSeq != response.getSequence()) {
            lastListSeq = response.getSequence();
            pendingList.clear();
        }
        pendingList.addAll(response.getSchoolWorks());

        // the last page of the sequence carries result code 0
        if (response.getResultCode() == 0) {
            // The whole list gathered for this sequence is synced, not just this page.
            syncToDatabase(pendingList);
        }
    }

    /**
     * Replaces the stored set for one class, content and title with works. It loads the rows
     * matching the first work's keys, inserts or replaces every work, then deletes each loaded row
     * that equals none of works. With rows A and B stored and works B and C, B is kept, C is added
     * and A is deleted. An empty list deletes every row in the table.
     */
    private void syncToDatabase(List<SchoolWorkBean> works) {
        long classId = DaemonApplication.getInstance().getClassId();
        SchoolWorkBeanDao dao = DatabaseManager.getInstance().getDaoSession().getSchoolWorkBeanDao();
        if (works.size() > 0) {
            SchoolWorkBean work = works.get(0);
            String title = work.getTitle();
            // The query runs before the insert, so it captures only the rows that existed
            // beforehand.
            List<SchoolWorkBean> list = dao.queryBuilder()
                    .where(SchoolWorkBeanDao.Properties.DueTime.eq(classId),
                            SchoolWorkBeanDao.Properties.Content.eq(work.getContent()),
                            SchoolWorkBeanDao.Properties.Title.eq(title))
                    .list();
            dao.insertOrReplaceInTx(works);
            // removeAll compares with SchoolWorkBean's equals, so which loaded rows count as stale
            // depends on how the bean defines equality.
            list.removeAll(works);
            dao.deleteInTx(list);
        } else {
            dao.deleteAll();
        }
    }

    @Override
    public boolean queryWorkSummary(long classId, String teacherName, String subject, long id) {
        // Builds a DeleteSchoolWorkRequest from the four arguments and sends it.
        DeleteSchoolWorkRequest request = new DeleteSchoolWorkRequest(
                classId, teacherName, subject, id);
        return socketConnection.send(request.encode());
    }

    @Override
    public boolean uploadWorkList(long classId, String subject, int action, List<SchoolWorkBean> list) {
        // The action goes into the request unchanged.
        UploadSchoolWorkListRequest request = new UploadSchoolWorkListRequest(
                classId, subject, action, list);
        return socketConnection.send(request.encode());
    }
}
