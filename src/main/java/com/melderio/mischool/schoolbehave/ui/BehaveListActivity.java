/*
 * Lists the saved performance rows for one student entry and opens BehaveManageActivity to edit
 * them. initData takes the entry passed in by BehaveActivity, loads matching rows from the local
 * database and requests fresh details. When behaveListCallBack reports success, the list is read
 * from the database again, so the screen shows database rows and not the response itself. Role 1
 * can edit only entries for its own course or for "无".
 */
package com.melderio.mischool.schoolbehave.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.greendao.gen.SchoolBehaveBeanDao;
import com.melderio.mischool.greendao.gen.SchoolDaoSession;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveManager;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveRemote;
import com.melderio.mischool.schoolbehave.b.BehaveListResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BehaveListActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTv;
    ListView mListView;
    private Context context;

    /**
     * Read from DaemonApplication, not from the current class, and used to match local rows by
     * RecordTime.
     */
    private long classId;
    private int userRole;
    private String subjectName;

    private BehaveListAdapter behaveAdapter;
    private List<SchoolBehaveBean> behaveList = new ArrayList<>();
    private SchoolBehaveRemote behaveService = SchoolBehaveManager.getInstance();
    private SchoolDaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
    private SchoolBehaveBeanDao behaveDao = daoSession.getSchoolBehaveBeanDao();
    private SchoolBehaveBean behaveBean;
    private ClassBean currentClass;

    @Override
    protected void initViews() {
        context = this;
        setupToolbar(toolbar);
        mRightTv.setText("编辑");
        mRightTv.setVisibility(View.VISIBLE);
        behaveAdapter = new BehaveListAdapter(context, behaveList);
        mListView.setAdapter(behaveAdapter);
    }

    @Override
    protected void initData() {
        // Set by BehaveActivity's item click under the key "schoolBehaveBean".
        behaveBean = getIntent().getParcelableExtra("schoolBehaveBean");
        mTitle.setText(String.format("在校表现(%s)", behaveBean.getStudentName()));
        classId = DaemonApplication.getInstance().getClassId();
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            subjectName = currentClass.getCourse();
            userRole = currentClass.getClassType();
            String studentName = behaveBean.getStudentName();
            // For role 1, the edit button is hidden unless the entry's StudentName is the
            // teacher's course or "无"; other roles always see it.
            if (userRole == 1) {
                if (!studentName.equals(subjectName) && !studentName.equals("无")) {
                    mRightTv.setVisibility(View.GONE);
                }
            }
        }
        // Local rows are shown at once, then requestBehaves sends a request. behaveListCallBack
        // re-reads the database when the result code is 0.
        loadLocalBehaves();
        requestBehaves();
    }

    private void requestBehaves() {
        // The request's template bean copies the entry's RecordTime and StudentName and uses an
        // empty Remark.
        if (behaveBean != null) {
            SchoolBehaveBean bean = new SchoolBehaveBean();
            bean.setRecordTime(behaveBean.getRecordTime());
            bean.setRemark("");
            bean.setStudentName(behaveBean.getStudentName());
            behaveService.queryBehaveDetails(0L, bean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_behave_list;
    }

    private void loadLocalBehaves() {
        behaveList.clear();
        // Matches RecordTime against classId and Remark and StudentName against the passed entry;
        // clearing first keeps repeated reloads from duplicating rows.
        List<SchoolBehaveBean> list = behaveDao.queryBuilder().
                where(SchoolBehaveBeanDao.Properties.RecordTime.eq(classId),
                        SchoolBehaveBeanDao.Properties.Remark.eq(behaveBean.getRemark()),
                        SchoolBehaveBeanDao.Properties.StudentName.eq(behaveBean.getStudentName())).list();
        behaveList.addAll(list);
        behaveAdapter.notifyDataSetChanged();
    }

    public void rightTvOnClick() {
        Intent intent = new Intent(context, BehaveManageActivity.class);
        intent.putExtra("behaveBean", behaveBean);
        // The cast holds because behaveList is created as an ArrayList.
        intent.putParcelableArrayListExtra("beanList", (ArrayList<? extends Parcelable>) behaveList);
        intent.putExtra("classId", classId);
        // Request code 51 is matched in onActivityResult.
        startActivityForResult(intent, 51);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void behaveListCallBack(BehaveListResponse response) {
        switch (response.getCode()) {
            case 0:
                // Only code 0 with result code 0 reloads; other responses leave the list
                // unchanged.
                if (response.getResultCode() == 0) {
                    loadLocalBehaves();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit, a new request is sent; the list itself changes only when
        // behaveListCallBack reloads it.
        if (requestCode == 51 && resultCode == Activity.RESULT_OK) {
            showShortToast("提交成功");
            requestBehaves();
        }
    }
}
