/*
 * Sends behave requests over the shared NetworkClient and collects the records that arrive in list
 * and sync responses. Each send method builds one request, encodes it and returns what
 * connection.send reports. Incoming records are merged into two lists, each tied to a response
 * sequence number. List results are written to the greenDAO store when a part with result code 0
 * arrives, while sync results are only held in memory. The response classes reach the single
 * shared instance through getInstance.
 */
package com.melderio.mischool.schoolbehave.a;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.greendao.gen.SchoolBehaveBeanDao;
import com.melderio.mischool.nio.NetworkClient;
import com.melderio.mischool.schoolbehave.b.AddBehaveRequest;
import com.melderio.mischool.schoolbehave.b.BatchByTypeBehaveRequest;
import com.melderio.mischool.schoolbehave.b.BatchSaveBehaveRequest;
import com.melderio.mischool.schoolbehave.b.BehaveListResponse;
import com.melderio.mischool.schoolbehave.b.BehaveSyncResponse;
import com.melderio.mischool.schoolbehave.b.DeleteBehaveRequest;

import java.util.ArrayList;
import java.util.List;

public class SchoolBehaveManager implements SchoolBehaveRemote {

    /**
     * Sequence number of the result set being gathered for each response kind; both start at 0, so
     * a first response with sequence 0 joins the empty list without a clear.
     */
    private int listSequence, syncSequence;

    private NetworkClient connection;

    private List<SchoolBehaveBean> queryResults = new ArrayList<SchoolBehaveBean>();
    private List<SchoolBehaveBean> syncResults = new ArrayList<SchoolBehaveBean>();

    private static SchoolBehaveManager manager;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static SchoolBehaveManager getInstance() {
        if (null == manager) {
            manager = new SchoolBehaveManager();
        }
        return manager;
    }

    public SchoolBehaveManager() {
        connection = NetworkClient.getInstance();
    }

    @Override
    public boolean sendBehaveBatch(long classId, String subject, String date, List<SchoolBehaveBean> behaveBeen) {
        BatchSaveBehaveRequest request = new BatchSaveBehaveRequest(classId, subject, date, behaveBeen);
        return connection.send(request.encode());
    }

    @Override
    public boolean queryBehaveDetails(long classId, SchoolBehaveBean behaveBean) {
        AddBehaveRequest request = new AddBehaveRequest(classId, behaveBean);
        return connection.send(request.encode());
    }

    @Override
    public boolean queryBehaveSummary(long classId, String category, String subject, long recordId) {
        DeleteBehaveRequest request = new DeleteBehaveRequest(classId, category, subject, recordId);
        return connection.send(request.encode());
    }

    public void onBehaveSync(BehaveSyncResponse response) {
        // a new serial number starts a fresh result set; parts with the same one accumulate
        if (syncSequence != response.getSequence()) {
            syncSequence = response.getSequence();
            syncResults.clear();
        }
        syncResults.addAll(response.getBehaves());
    }

    @Override
    public void onBehaveList(BehaveListResponse response) {
        // a new serial number starts a fresh result set; parts with the same one accumulate
        if (listSequence != response.getSequence()) {
            listSequence = response.getSequence();
            queryResults.clear();
        }
        queryResults.addAll(response.getBehaves());

        int code = response.getResultCode();
        // Parts with any other code are only gathered. A code 0 part stores everything collected
        // under the current sequence, e.g. 3 records with code 1 followed by 2 with code 0 saves
        // all 5.
        if (0 == code) {
            saveBehaves(queryResults);
        }
    }

    private void saveBehaves(List<SchoolBehaveBean> results) {
        long classId = DaemonApplication.getInstance().getClassId();
        SchoolBehaveBeanDao dao = DatabaseManager.getInstance().getDaoSession().getSchoolBehaveBeanDao();

        // Stored rows are matched on the first result's class id (which the responses put in
        // RecordTime), its date text (Remark) and its student name. The pruning below therefore
        // only touches rows that share those three values.
        if (results.size() > 0) {
            SchoolBehaveBean bean = results.get(0);
            String studentName = bean.getStudentName();
            // The stored rows are read before the insert, so this list holds only what existed
            // beforehand.
            List<SchoolBehaveBean> beanList = dao.queryBuilder()
                    .where(SchoolBehaveBeanDao.Properties.RecordTime.eq(classId),
                            SchoolBehaveBeanDao.Properties.Remark.eq(bean.getRemark()),
                            SchoolBehaveBeanDao.Properties.StudentName.eq(studentName))
                    .list();
            // greenDAO's insertOrReplace replaces rows whose keys match a result and inserts the
            // rest.
            dao.insertOrReplaceInTx(results);
            // stored records that are no longer in the result are removed
            beanList.removeAll(results);
            // removeAll compares with the bean's equals, so which stored rows survive depends on
            // how SchoolBehaveBean defines equality.
            dao.deleteInTx(beanList);
        } else {
            // With no results, every row in the table is deleted, whatever its class.
            dao.deleteAll();
        }
    }

    @Override
    public boolean sendBehaveBatchByType(long classId, String subject, int action, List<SchoolBehaveBean> behaveBeen) {
        BatchByTypeBehaveRequest request = new BatchByTypeBehaveRequest(classId, subject, action, behaveBeen);
        return connection.send(request.encode());
    }
}
