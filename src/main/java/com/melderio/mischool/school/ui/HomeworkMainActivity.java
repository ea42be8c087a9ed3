/*
 * Shows the current class's homework whose end time has not passed, with two buttons that open the
 * offline and online lists in HomeworkListActivity. initViews reads the current class so the
 * adapter can get its student count. initData then shows local greenDAO rows and asks
 * ClassHomeworkSync for type 2 homework. EventBus replies, delivered on the main thread, reload
 * the rows from the database, and coming back from either list screen triggers a refresh.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.greendao.gen.ClassHomeworkBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassHomeworkListRsp;
import com.melderio.mischool.school.classes.ClassHomeworkSync;
import com.melderio.mischool.school.classes.ClassHomeworkSyncRsp;
import com.melderio.mischool.school.classes.ClassHomeworkUpdateReq;
import com.melderio.mischool.school.classes.HomeworkService;
import com.melderio.mischool.util.DateUtil;
import com.melderio.mischool.util.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * These views are filled by HomeworkMainActivity_ViewBinding.
   */
  EasyRecyclerView recyclerView;

  ImageView offlineHomework;

  ImageView onlineHomework;

  private ClassHomeworkBeanDao homeworkDao;

  private ClassBean currentClass;

  private long classId;

  private List<ClassHomeworkBean> homeworkList = new ArrayList<>();

  private HomeworkAdapter adapter;

  private ClassHomeworkBean selectedHomework;

  private HomeworkService homeworkRequester;

  /**
   * Checked by loadHomework, which sends a request only while this is false.
   */
  private boolean isRequesting = false;

  /**
   * Set by onRefresh; a successful sync reply clears homeworkList before appending rows and then
   * resets this flag.
   */
  private boolean needRefresh = false;

  private HomeworkAdapter.HomeworkActionListener adapterListener =
      new HomeworkAdapter.HomeworkActionListener() {};

  @Override
  protected void initViews() {
    setupToolbar((Toolbar) findViewById(R.id.toolbar));

    // Read here rather than in initData because initRecyclerView needs the class's student count.
    // initData uses the same value.
    currentClass = CurrentClassManager.getInstance().getCurrentClass();

    initRecyclerView();
  }

  public void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    DividerDecoration dividerItem =
        new DividerDecoration(getResources().getColor(R.color.bg_content),
                DensityUtil.dpToPx(this, 0.5f), 0, 0);
    dividerItem.setDrawLastItem(false);
    recyclerView.addItemDecoration(dividerItem);
    // With no current class, studentCount stays 0.
    int studentCount = 0;
    if (currentClass != null) {
      studentCount = currentClass.getCount();
    }
    // The adapter is given type 3 while loadHomework requests type 2; the database query in
    // updateDataUI does not filter by type at all.
    adapter = new HomeworkAdapter(this, 3, studentCount);
    adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Unlike the list screen, this reads the clicked item from the adapter.
        selectedHomework = adapter.getItem(position);
        if (selectedHomework != null) {
          openHomeworkView();
        }
        Logger.d("onItemViewClick " + " position:" + position);
      }
    });

    adapter.setListener(adapterListener);

    recyclerView.setAdapterWithProgress(adapter);

    recyclerView.setRefreshListener(this);
  }

  @Override
  public void onRefresh() {
    loadHomework(0, null);
    needRefresh = true;
    Logger.d("onRefresh");
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void initData() {
    if (currentClass != null) {
      classId = currentClass.getClassId();
      Logger.d("currentClass：" + currentClass.toString());
      homeworkRequester = ClassHomeworkSync.getInstance();
      homeworkDao = DatabaseManager.getInstance()
                        .getDaoSession().getClassHomeworkBeanDao();

      updateDataUI();

      loadHomework(0, null);
    } else {
      Logger.d("currentClass == NULL");
    }
  }

  public void loadHomework(long homeworkId, String info) {
    // With no current class the requester is null, so a refresh sends nothing.
    if (!isRequesting && homeworkRequester != null) {
      homeworkRequester.requestHomeworkList(classId, homeworkId, 2, info);
    }
  }

  private void updateDataUI() {
    Logger.d("updateDataUI ClassId=" + classId);
    // Keeps rows whose EndTime is greater than or equal to the current time in the pattern
    // yyyy-MM-dd HH:mm:ss, and does not filter on homework type.
    String currentTime = DateUtil.format(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
    homeworkList = homeworkDao.queryBuilder()
                       .where(ClassHomeworkBeanDao.Properties.ClassId.eq(classId),
                              ClassHomeworkBeanDao.Properties.EndTime.ge(currentTime))
                       .list();

    if (homeworkList.size() > 0) {
      // 通知adapter刷新数据
      adapter.clear();
      adapter.addAll(homeworkList);
    } else if (homeworkList.size() == 0) {
      adapter.clear();
      recyclerView.showEmpty();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void queryHomeworkListCallback(ClassHomeworkListRsp rsp) {
    if (rsp.getCode() == 0 && rsp.getSubCode() == 0) {
      // 查询到成功后获取数据并刷新UI
      updateDataUI();
    }
    // The spinner stops on every list reply, whether it succeeded or not.
    recyclerView.setRefreshing(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void queryHomeworkUncompletedListCallback(ClassHomeworkSyncRsp rsp) {
    if (rsp.getCode() == 0) {
      // Rows are appended to homeworkList only; the adapter is refilled solely by updateDataUI,
      // which replaces homeworkList with a database query.
      ArrayList<ClassHomeworkBean> homeworks = rsp.getHomeworks();
      if (homeworks != null && homeworks.size() > 0) {
        if (needRefresh) {
          homeworkList.clear();
        }
        homeworkList.addAll(homeworkList.size(), homeworks);
      }

      if (rsp.getSubCode() == 0) {
        recyclerView.setRefreshing(false);
        updateDataUI();
      }
      // needRefresh resets after any successful reply, even one with no rows.
      needRefresh = false;
    }

    // The spinner stops on every sync reply, including failures.
    recyclerView.setRefreshing(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setHomeworkCallback(ClassHomeworkUpdateReq rsp) {
    onRefresh();
    ClassHomeworkBean classHomeworkBean = rsp.getHomework();

    String userName = classHomeworkBean.getName();
    String courseName = classHomeworkBean.getCourse();
    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(courseName)) {
      userName = getString(R.string.teacher_info, courseName, userName);
    }

    // Operation 1 reports a deletion by the teacher and operation 0 an assignment, using the name
    // built above; other values show nothing.
    if (rsp.getOperation() == 1) {
      showShortToast("老师删除了作业");
    } else if (rsp.getOperation() == 0) {
      showShortToast(userName + "布置作业");
    }
  }

  /**
   * 线下作业
   */
  public void checkOfflineHomework() {
    Intent intent = new Intent(this, HomeworkListActivity.class);
    // Extra 1 selects the offline list, and request code 202 makes this screen refresh when that
    // list closes.
    intent.putExtra("homework_type", 1);
    startActivityForResult(intent, 202);
  }

  /**
   * 在线作业
   */
  public void checkOnlineHomework() {
    Intent intent = new Intent(this, HomeworkListActivity.class);
    intent.putExtra("homework_type", 0);
    startActivityForResult(intent, 202);
  }

  public void openHomeworkView() {
    Intent intent = new Intent(this, HomeworkViewActivity.class);
    intent.putExtra("homework_entity", selectedHomework);
    startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
      case 200:
        break;
      case 202:
        // There is no break, so execution falls into default, which only breaks; code 202
        // refreshes whatever the result code, and code 200 does nothing.
        onRefresh();
      default:
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_homework_main;
  }
}
