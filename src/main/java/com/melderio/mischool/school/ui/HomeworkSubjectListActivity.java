/*
 * Shows the students' submissions for one homework in the current class. Rows come from the local
 * greenDAO table, and the service is asked for a fresh list. The list is reloaded from the
 * database when a HomeworkSubmitListRsp event arrives on the main thread. The class id comes from
 * CurrentClassManager and the homework id and entity come from the launching intent. initData uses
 * the adapter that initViews creates, so initViews must run first. Tapping a row opens
 * HomeworkCheckActivity for a result, and result code 205 on request 204 triggers another refresh.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.HomeworkSubmitBean;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.greendao.gen.HomeworkSubmitBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassHomeworkSync;
import com.melderio.mischool.school.classes.HomeworkService;
import com.melderio.mischool.school.classes.HomeworkSubmitListRsp;
import com.melderio.mischool.util.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkSubjectListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in by HomeworkSubjectListActivity_ViewBinding from R.id.toolbar_title and
     * R.id.homework_list, and set back to null on unbind.
     */
    TextView toolbarTitle;
    EasyRecyclerView recyclerView;

    private HomeworkSubmitAdapter adapter;
    private ClassBean currentClass;
    /**
     * Replaced by each updateDataUI query; the click listener indexes into this list, so it must
     * hold the same rows, in the same order, as the adapter.
     */
    private List<HomeworkSubmitBean> submits = new ArrayList<HomeworkSubmitBean>();
    private long classId;
    /**
     * Stays 0 when the intent has no "homework_id" extra, and then the database query and the
     * service request both use 0.
     */
    private long homeworkId;
    private HomeworkService homeworkService;
    private ClassHomeworkBean homework;
    private HomeworkSubmitBeanDao submitDao;
    private ClassMemberBeanDao memberDao;
    private List<ClassMemberBean> classMembers;
    /**
     * Set just before HomeworkCheckActivity is opened, because openHomeworkCheck reads it from
     * here rather than taking a parameter.
     */
    private HomeworkSubmitBean selectedSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_subject_list;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // The extras must be read before initData runs, because the first query and the first
        // request both use homeworkId.
        readIntentExtras();
        // Creates the adapter that initData later fills with class members and rows.
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // With no current class, the method returns before the service and DAOs are set, and
        // onRefresh then only stops the spinner.
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
            AppLogger.log("currentClass：" + currentClass.toString());
        } else {
            AppLogger.log("currentClass == NULL");
            return;
        }
        homeworkService = ClassHomeworkSync.getInstance();
        submitDao = DatabaseManager.getInstance().getDaoSession().getHomeworkSubmitBeanDao();
        memberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
        // Loads every member row for this class so the adapter can match submissions to members.
        classMembers = memberDao.queryBuilder().where(ClassMemberBeanDao.Properties.ClassId.eq(classId)).list();
        adapter.setMembers(classMembers);

        // Shows whatever is already cached locally before the network answer arrives.
        updateDataUI();

        // Asks the service for the list; the result comes back later through
        // queryHomeworkSubjectListCallback rather than as a return value.
        queryHomeworkSubjects(0, null);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, the default 0 is used.
            homeworkId = intent.getLongExtra("homework_id", 0);
            homework = intent.getParcelableExtra("homework_entity");
        }
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a half-dp line in the bg_content colour between rows with no side insets, and
        // setDrawLastItem(false) leaves out the line after the final row.
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.bg_content), DensityUtil.dpToPx(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new HomeworkSubmitAdapter(this, 0);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from the activity's list, not the adapter, relying on both holding the
                // same rows in order.
                selectedSubmit = submits.get(position);
                if (selectedSubmit != null)
                    openHomeworkCheck();
                AppLogger.log("onItemClick", "position:" + position);
            }
        });
        adapter.setListener(emptyListener);
        // EasyRecyclerView shows its progress view until the adapter gets data or showEmpty is
        // called.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Without this guard, a pull when initData bailed out early would leave the spinner
        // running forever.
        if (homeworkService == null) {
            recyclerView.setRefreshing(false);
            return;
        }
        queryHomeworkSubjects(0, null);
        AppLogger.log("onRefresh");
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    public void queryHomeworkSubjects(long timestamp, String count) {
        // Passes the fixed value 0 as the second argument, with the class and homework ids.
        homeworkService.requestSubmissionList(classId, 0, homeworkId, timestamp, count);
    }

    private void updateDataUI(){
        AppLogger.log("updateDataUI ClassId=" + classId + " Hwid=" + homeworkId);
        // 更新界面
        submits = submitDao.queryBuilder().where(HomeworkSubmitBeanDao.Properties.ClassId.eq(classId), HomeworkSubmitBeanDao.Properties.HomeworkId.eq(homeworkId)).list();
        // Example: three matching rows clear the adapter and add those three; no rows clear it and
        // switch to the empty view.
        if (submits.size() > 0){
            adapter.clear();
            adapter.addAll(submits);
        }  else if(submits.size() == 0){
            adapter.clear();
            recyclerView.showEmpty();
        }
    }

    /**
     * EventBus delivers this on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryHomeworkSubjectListCallback(HomeworkSubmitListRsp rsp) {
        // On a nonzero code the spinner stops and the list is left unchanged.
        if (rsp.getCode() != 0 || rsp.getSubCode() != 0){
            // A page with subCode != 0 is followed by the last page, which stops the spinner.
            if (rsp.getCode() != 0) {
                recyclerView.setRefreshing(false);
            }
            return;
        }
        // Data is not taken from the response itself; the rows are read back from the database.
        updateDataUI();
        recyclerView.setRefreshing(false);
    }

    public void openHomeworkCheck(){
        // Passes both the chosen submission and the homework entity on to the check screen.
        Intent intent = new Intent(this, HomeworkCheckActivity.class);
        intent.putExtra("homework_submit_entity", selectedSubmit);
        intent.putExtra("homework_entity", homework);
        startActivityForResult(intent, 204);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of 205 for request 204 reloads the list; any other result leaves it as it
        // is.
        if (requestCode == 204 &&
                resultCode == 205){
            onRefresh();//Refresh
        }
    }

    private HomeworkSubmitAdapter.SubmitListener emptyListener = new HomeworkSubmitAdapter.SubmitListener() {

    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            }
            return false;
        }
    });

}
