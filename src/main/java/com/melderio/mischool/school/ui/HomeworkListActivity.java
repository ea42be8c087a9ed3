/*
 * Shows one class's online or offline homework, chosen by the homework_type extra, and lets the
 * user open, delete, refresh and add entries. initData picks the current class, fills the adapter
 * from the local greenDAO table and asks ClassHomeworkSync for the list. Replies arrive as
 * EventBus events on the main thread, and a successful list reply reloads the adapter from the
 * database. A delete is sent through updateHomework and confirmed by a ClassHomeworkDeleteReq
 * event. updateDataUI writes to the adapter built in initViews, so initViews has to run before
 * initData.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.greendao.gen.ClassHomeworkBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassHomeworkDeleteReq;
import com.melderio.mischool.school.classes.ClassHomeworkListRsp;
import com.melderio.mischool.school.classes.ClassHomeworkSync;
import com.melderio.mischool.school.classes.ClassHomeworkUpdateReq;
import com.melderio.mischool.school.classes.HomeworkService;
import com.melderio.mischool.util.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * These three views are filled by HomeworkListActivity_ViewBinding and are null before binding
   * and after unbind.
   */
  EasyRecyclerView recyclerView;

  FloatingActionButton addHomework;

  TextView toolbarTitle;

  private ClassHomeworkBeanDao homeworkDao;

  private ClassBean currentClass;

  /**
   * Copied from currentClass in initData; it stays 0 when there is no current class.
   */
  private long classId;

  /**
   * Holds the rows the adapter shows, in the same order, so a click position indexes both; every
   * updateDataUI call replaces it.
   */
  private List<ClassHomeworkBean> homeworkList = new ArrayList<>();

  private HomeworkAdapter adapter;

  private ClassHomeworkBean selectedHomework;

  /**
   * Set when a delete is confirmed and read by delHomeworkCallback; confirming another delete
   * before the reply arrives overwrites it.
   */
  private ClassHomeworkBean deletingHomework;

  /**
   * Null when initData found no current class; onRefresh checks this before sending a request.
   */
  private HomeworkService homeworkRequester;

  /**
   * 0 means online and 1 offline; it is sent with the list request and is also the Type filter of
   * the database query.
   */
  private int homeworkType;

  private HomeworkAdapter.HomeworkActionListener adapterListener =
      new HomeworkAdapter.HomeworkActionListener() {};

  @Override
  protected void initViews() {
    setupToolbar((Toolbar) findViewById(R.id.toolbar));

    // A missing extra gives 0, the online list; any value other than 0 or 1 leaves the title as
    // the layout sets it.
    homeworkType = this.getIntent().getIntExtra("homework_type", 0);

    if (homeworkType == 0) {
      // 在线作业
      toolbarTitle.setText(getResources().getString(R.string.homework_online));
    } else if (homeworkType == 1) {
      // 离线作业
      toolbarTitle.setText(getResources().getString(R.string.homework_offline));
    }
    initRecyclerView();
  }

  public void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    DividerDecoration dividerItem =
        new DividerDecoration(getResources().getColor(R.color.bg_content),
                DensityUtil.dpToPx(this, 0.5f), 0, 0);
    dividerItem.setDrawLastItem(false);
    recyclerView.addItemDecoration(dividerItem);
    // Passes 0 where HomeworkMainActivity passes the class's student count.
    adapter = new HomeworkAdapter(this, homeworkType, 0);
    adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Read from homeworkList rather than the adapter; the two match because updateDataUI fills
        // the adapter from this list.
        selectedHomework = homeworkList.get(position);
        if (selectedHomework != null) {
          openHomeworkView();
        }
        Logger.d("onItemClick", "position:" + position);
      }
    });

    adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(int position) {
        selectedHomework = adapter.getItem(position);
        // When classType is 1, any homework may be deleted; otherwise only homework whose name
        // equals the class's teacher name. Other long clicks do nothing but are still consumed by
        // returning true.
        if (selectedHomework != null && currentClass != null) {
          if (currentClass.getClassType() == 1) {
            showDeleteDialog();
          } else {
            String teacher = currentClass.getTeacherName();
            if (teacher != null && teacher.equals(selectedHomework.getName())) {
              showDeleteDialog();
            }
          }
        }
        Logger.e("onItemLongClick position:" + position);
        return true;
      }
    });
    adapter.setListener(adapterListener);

    recyclerView.setAdapterWithProgress(adapter);

    recyclerView.setRefreshListener(this);
  }

  @Override
  public void onRefresh() {
    // Without a requester there is no class to load, so the spinner is stopped and nothing is
    // sent.
    if (homeworkRequester == null) {
      recyclerView.setRefreshing(false);
      return;
    }
    loadHomework(0, null);
    Logger.d("onRefresh");
  }

  private void showDeleteDialog() {
    new CircleDialog.Builder(this)
        .setCanceledOnTouchOutside(true)
        .setTitle("温馨提示")
        .setText("是否确认删除该作业?")
        .setPositive("确认", new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Only the class id and rid are copied into the request bean, and operation 1 is
                // passed for the deletion the dialog asks about.
                ClassHomeworkBean updateHomework = new ClassHomeworkBean();
                updateHomework.setClassId(selectedHomework.getClassId());
                updateHomework.setRid(selectedHomework.getRid());
                deletingHomework = selectedHomework;
                homeworkRequester.updateHomework(1, updateHomework);
              }
            })
        .setNegative("取消", null)
        .show();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();

    // While unregistered, the @Subscribe methods below receive no replies, so events posted after
    // onStop do not reach this activity.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void initData() {
    currentClass = CurrentClassManager.getInstance().getCurrentClass();
    // With no current class, the requester and dao stay null and nothing is loaded.
    if (currentClass != null) {
      classId = currentClass.getClassId();
      Logger.d("currentClass：" + currentClass.toString());
      homeworkRequester = ClassHomeworkSync.getInstance();
      homeworkDao = DatabaseManager.getInstance()
                        .getDaoSession().getClassHomeworkBeanDao();

      // Local rows are shown first, and the list request follows.
      updateDataUI();

      loadHomework(0, null);
    } else {
      Logger.d("currentClass == NULL");
    }
  }

  public void loadHomework(long homeworkId, String info) {
    homeworkRequester.requestHomeworkList(classId, homeworkId, homeworkType, info);
  }

  private void updateDataUI() {
    Logger.d("updateDataUI ClassId=" + classId);
    // Replaces homeworkList with rows from the local table matching both class id and type; for
    // example, classId 7 with type 1 yields only that class's offline homework.
    homeworkList = homeworkDao.queryBuilder()
                       .where(ClassHomeworkBeanDao.Properties.ClassId.eq(classId),
                              ClassHomeworkBeanDao.Properties.Type.eq(
                                      homeworkType))
                       .list();

    if (homeworkList.size() > 0) {
      // 通知adapter刷新数据
      adapter.clear();
      adapter.addAll(homeworkList);
    } else if (homeworkList.size() == 0) {
      adapter.clear();
      // With no rows, the adapter is emptied and the recycler shows its empty view.
      recyclerView.showEmpty();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void queryHomeworkListCallback(ClassHomeworkListRsp rsp) {
    // Code 0 with subCode 0 reloads from the database and stops the spinner. A nonzero code stops
    // the spinner without reloading. Code 0 with a nonzero subCode leaves the spinner running.
    if (rsp.getCode() == 0 && rsp.getSubCode() == 0) {
      // 查询到成功后获取数据并刷新UI
      updateDataUI();
      recyclerView.setRefreshing(false);
    } else if (rsp.getCode() != 0) {
      recyclerView.setRefreshing(false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setHomeworkCallback(ClassHomeworkUpdateReq rsp) {
    // Every update event refreshes the list, whatever its operation.
    onRefresh();

    ClassHomeworkBean classHomeworkBean = rsp.getHomework();
    String userName = classHomeworkBean.getName();
    String courseName = classHomeworkBean.getCourse();
    // When both name and course are present, the text becomes the teacher_info string filled with
    // course then name; otherwise the raw name is used as is.
    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(courseName)) {
      userName = getString(R.string.teacher_info, courseName, userName);
    }

    // Only operation 0 produces a toast.
    if (rsp.getOperation() != 1 && rsp.getOperation() == 0) {
      showShortToast(userName + "布置作业");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void delHomeworkCallback(ClassHomeworkDeleteReq rsp) {
    if (rsp.getCode() == 0) {
      // The item removed is deletingHomework, the one whose delete was last confirmed. It is not
      // looked up by the reply's homework id.
      homeworkList.remove(deletingHomework);
      adapter.remove(deletingHomework);
      Logger.d("---------删除作业---------rid=" + rsp.getHomeworkId());
      showShortToast("操作成功");
    } else {
      // The reply's info is appended to the failure toast.
      showShortToast("操作失败:" + rsp.getInfo());
    }
  }

  /**
   * 布置作业
   */
  public void addHomework() {
    // The list's type goes to the create screen, and request code 200 is matched in
    // onActivityResult.
    Intent intent = new Intent(this, HomeworkCreateActivity.class);
    intent.putExtra("homework_type", homeworkType);
    startActivityForResult(intent, 200);
  }

  public void openHomeworkView() {
    Intent intent = new Intent(this, HomeworkViewActivity.class);
    // The selected bean travels as an intent extra for HomeworkViewActivity to read.
    intent.putExtra("homework_entity", selectedHomework);
    startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
      case 200:
        // Result 201 from the create screen triggers a refresh; any other result leaves the list
        // unchanged.
        if (resultCode == 201) {
          onRefresh();
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_homework_list;
  }
}
