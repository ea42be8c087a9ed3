/*
 * Home screen for the current class, taken from CurrentClassManager rather than from the Intent.
 * It shows the class name in the toolbar and a nine-tile grid; each tile starts its own screen and
 * passes "class_id". A badge on the grid shows how many leave requests in the local greenDAO table
 * are still pending. The badge is recounted in onResume and whenever a ClassLeaveListRsp event
 * arrives with code and subCode both 0. The info button passes the whole bean as "class_entity" to
 * ClassInfoActivity.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassLeaveListRsp;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.schoolbehave.ui.BehaveActivity;
import com.melderio.mischool.schoolwork.ui.SchoolWorkActivity;
import com.melderio.mischool.score.ui.ScoreListActivity;
import com.melderio.mischool.ui.adapter.FunctionGridAdapter;
import com.melderio.mischool.ui.view.MainFunGirdView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassOperateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_title)
    TextView mClassName;

    @BindView(R.id.class_operate_gv)
    MainFunGirdView mClassOpGv;

    /**
     * Stays 0 when there is no current class. It filters the leave count and is the "class_id"
     * extra on every tile.
     */
    private long classId;
    private ClassBean classBean;
    private Context context;

    private ClassBeanDao classBeanDao;

    private ClassLeaveBeanDao classLeaveDao;
    private ClassRequests classManager;
    private FunctionGridAdapter gridAdapter;

    /**
     * The titles come from R.array.class_title_items. The nine icons match the titles by position
     * and the nine cases in the tile switch, so adding a tile means changing all three together.
     */
    private String[] titles = null;
    private int[] icons = new int[]{R.mipmap.ic_lockscreen, R.mipmap.ic_schedule,
            R.mipmap.ic_attendance, R.mipmap.ic_homework, R.mipmap.ic_notice,
            R.mipmap.ic_files, R.mipmap.ic_score, R.mipmap.ic_performance,
            R.mipmap.ic_work};

    @Override
    protected void onResume() {
        super.onResume();
        refreshLeaveCount();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_operate;
    }

    @Override
    protected void initViews() {
        context = this;
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setupGrid();

    }

    public void setupGrid() {
        titles = getResources().getStringArray(R.array.class_title_items);
        gridAdapter = new FunctionGridAdapter(this, titles, icons);
        mClassOpGv.setAdapter(gridAdapter);
        // A transparent selector hides the grid's default press highlight.
        mClassOpGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mClassOpGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // classId is read at tap time, so a tile uses the value from initData even though
                // the listener is attached earlier in initViews.
                intent.putExtra("class_id", classId);
                switch (position) {
                    case 0: // 班级锁屏
                        intent.setClass(context, LockListActivity.class);
                        break;
                    case 1: // 课表查询
                        intent.setClass(context, ScheduleActivity.class);
                        break;
                    case 2: // 请假条
                        intent.setClass(context, LeaveActivity.class);
                        break;
                    case 3: // 班级作业
                        intent.setClass(context, HomeworkMainActivity.class);
                        break;
                    case 4: // 班级公告
                        intent.setClass(context, NoticeListActivity.class);
                        break;
                    case 5: //  班级文档
                        intent.setClass(context, DocumentListActivity.class);
                        break;
                    case 6: // 考试成绩
                        intent.setClass(context, ScoreListActivity.class);
                        break;
                    case 7: // 德育表现
                        intent.setClass(context, BehaveActivity.class);
                        break;
                    case 8: // 其他办公
                        intent.setClass(context, SchoolWorkActivity.class);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        AppLogger.log("onRefresh");
    }


    @Override
    protected void initData() {
        classManager = ClassManager.getInstance();
        classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        classLeaveDao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();
        // When there is no current class, the toolbar title keeps its layout text and classId
        // stays 0.
        classBean = CurrentClassManager.getInstance().getCurrentClass();
        if (null != classBean) {
            classId = classBean.getClassId();
            mClassName.setText(classBean.getClassName());
        }
    }

    @OnClick(R.id.class_info_tv)
    public void startClassInfo() {
        Intent intent = new Intent(context, ClassInfoActivity.class);
        // When classBean is null, the extra is put as null.
        intent.putExtra("class_entity", classBean);
        startActivity(intent);

    }

    /**
     * 刷新请假条 徽标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLeaveCallback(ClassLeaveListRsp rsp) {
        // The badge is recounted only when both codes are 0; any other response leaves it
        // unchanged.
        if (rsp.getCode() == 0) {
            if (rsp.getSubCode() == 0) {
                refreshLeaveCount();
            }
        }
    }



    /**
     * Counts rows with Status 0, Cid equal to classId and a non-empty Name. For example, three
     * status-0 rows for this class, one of them with an empty name, give a badge of 2. The long
     * count is cast to int, then the grid is redrawn.
     */
    private void refreshLeaveCount() {
        int count = (int) classLeaveDao.queryBuilder().where(
                ClassLeaveBeanDao.Properties.Status.eq(0),
                ClassLeaveBeanDao.Properties.Cid.eq(classId),
                ClassLeaveBeanDao.Properties.Name.notEq("")

        ).count();
        gridAdapter.setBadgeCount(count);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * No case matches any message, so every message falls through to the default branch and false
     * is returned.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }


            return false;
        }

    });
}
