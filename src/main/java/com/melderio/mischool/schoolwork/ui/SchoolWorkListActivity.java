/*
 * Shows the records stored for one homework entry and lets the user open an editing screen for
 * them; the entry arrives as the "schoolWorkBean" extra. initData reads the entry, decides whether
 * the edit button stays visible, fills the list from the local table and asks the service for
 * fresh data. A successful SchoolWorkListResponse then triggers another read of the local table.
 * The adapter wraps workList itself, so every reload changes that list in place and notifies the
 * adapter. Returning from the editing screen with RESULT_OK repeats the remote request.
 */
package com.melderio.mischool.schoolwork.ui;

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
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.greendao.gen.SchoolWorkBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkListResponse;
import com.melderio.mischool.schoolwork.sync.SchoolWorkManager;
import com.melderio.mischool.schoolwork.sync.SchoolWorkService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolWorkListActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so it must be cleared and refilled rather than reassigned.
     */
    private List<SchoolWorkBean> workList = new ArrayList<>();
    private SchoolWorkListAdapter adapter;
    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTv;
    ListView mListView;
    private SchoolWorkBean currentWork;
    private SchoolWorkService schoolWorkService = SchoolWorkManager.getInstance();
    private String courseName;
    private long classId;
    private int userType;
    private ClassBean classBean;
    private SchoolWorkBeanDao workDao = DatabaseManager.getInstance().getDaoSession().getSchoolWorkBeanDao();
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schoolwork_list;
    }

    @Override
    protected void initViews() {
        context = this;
        setupToolbar(toolbar);
        mRightTv.setText("编辑");
        mRightTv.setVisibility(View.VISIBLE);
        adapter = new SchoolWorkListAdapter(context,workList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // currentWork is read before anything else because the title, the visibility rule and both
        // loads use it.
        currentWork = getIntent().getParcelableExtra("schoolWorkBean");
        mTitle.setText(String.format("作业情况(%s)",currentWork.getTitle()));

        classId = DaemonApplication.getInstance().getClassId();
        classBean = CurrentClassManager.getInstance().getCurrentClass();
        if(classBean != null) {
            courseName = classBean.getCourse();
            userType = classBean.getClassType();
            String title = currentWork.getTitle();
            // Hides the edit button only for class type 1 when the title matches neither the class
            // course nor "无". For example, with course "数学" the title "语文" hides it, while the
            // title "数学" keeps it.
            if(userType == 1 && !title.equals(courseName) && !title.equals("无")) {
                mRightTv.setVisibility(View.GONE);
            }
        }
        loadLocalWorks();
        requestWorks();
    }

    private void loadLocalWorks() {
        // Clearing first keeps repeated reloads from stacking duplicate rows.
        workList.clear();
        List<SchoolWorkBean> list = workDao.queryBuilder().where(SchoolWorkBeanDao.Properties.DueTime.eq(classId),
                SchoolWorkBeanDao.Properties.Content.eq(currentWork.getContent()),
                SchoolWorkBeanDao.Properties.Title.eq(currentWork.getTitle())).list();
        workList.addAll(list);
        adapter.notifyDataSetChanged();
    }


    private void requestWorks() {
        if(currentWork != null) {
            // The request bean carries only the due time and title of the current work, with
            // content left empty and id 0.
            SchoolWorkBean bean = new SchoolWorkBean();
            bean.setDueTime(currentWork.getDueTime());
            bean.setContent("");
            bean.setTitle(currentWork.getTitle());
            bean.setId(0L);
            schoolWorkService.queryWorkDetails(bean);
        }
    }


    public void rightTvOnClick() {
        Intent intent = new Intent(context, SchoolWorkManageActivity.class);
        intent.putExtra("schoolWorkBean",currentWork);
        // The cast holds because workList is created as an ArrayList; the editing screen reads it
        // back as "beanList".
        intent.putParcelableArrayListExtra("beanList", (ArrayList<? extends Parcelable>) workList);
        intent.putExtra("classId",classId);
        // Request code 21 is the value matched in onActivityResult.
        startActivityForResult(intent,21);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void schWorkListCallBack(SchoolWorkListResponse response) {
        if(response.getCode() == 0 && response.getResultCode() == 0) {
            loadLocalWorks();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK under code 21 means the editing screen closed after a successful submission,
        // so the data is requested again.
        if(requestCode == 21 && resultCode == RESULT_OK){
            showShortToast("提交成功!");
            requestWorks();
        }
    }
}
