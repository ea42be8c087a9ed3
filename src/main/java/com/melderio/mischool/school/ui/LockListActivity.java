/*
 * Lists the lock-screen settings of the current class and lets a head teacher (class type 1) open,
 * add, delete or switch them; a menu sends a whole-class lock or unlock. initData reads the
 * current class, creates the ClassLockSync requester and the greenDAO access, and builds the
 * adapter. It then shows the rows cached in the database before asking the server. Server replies
 * arrive as EventBus events on the main thread, and a successful list reply reloads rows from the
 * database, not from the reply. selectedLock is shared by the tap, long-press, switch and delete
 * handlers.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassLockBean;
import com.melderio.mischool.greendao.gen.ClassLockBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassLockAckResponse;
import com.melderio.mischool.school.classes.ClassLockIdResponse;
import com.melderio.mischool.school.classes.ClassLockListResponse;
import com.melderio.mischool.school.classes.ClassLockService;
import com.melderio.mischool.school.classes.ClassLockSync;
import com.melderio.mischool.ui.chatui.widget.DrawableCenterTextView;
import com.melderio.mischool.ui.view.DropDownMenu;
import com.melderio.mischool.util.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.mylhyl.circledialog.CircleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//   锁定管理-------------------------------------
public class LockListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * These three views are assigned by LockListActivity_ViewBinding before initViews and initData
   * can use them.
   */
  EasyRecyclerView recyclerView;
  DrawableCenterTextView addLock;
  ImageView mLockSetIv;

  /**
   * 修改手仓网络请求
   */
  private ClassLockService lockRequester;

  private ClassLockAdapter lockAdapter;

  private ClassLockBeanDao lockDao;

  private List<ClassLockBean> lockList;

  private ClassLockBean selectedLock;

  /**
   * Set only when a current class exists. It is the filter for both the database query and the
   * server calls.
   */
  private long classId;

  private ClassBean currentClass;

  /**
   * True only when the class type is 1. It gates row taps, long presses and addLock.
   */
  private boolean isHeadTeacher;

  /**
   * Writes the new status into the tapped row's bean before sending it. selectedLock is shared
   * with the click and long-click handlers, so it always holds the last row touched.
   */
  private ClassLockAdapter.OnLockSwitchListener lockStatusListener = new ClassLockAdapter.OnLockSwitchListener() {
    @Override
    public void onLockChanged(int postion, int action) {

      selectedLock = lockAdapter.getItem(postion);
      if (selectedLock != null) {
        selectedLock.setStatus(action);

        //根据 id   进行操作     上锁    解锁
        lockRequester.saveLock(2, selectedLock);
      }
    }
  };

  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      return false;
    }
  });

  /**
   * One dropdown instance is reused: lockAll refills its items and listener on every open.
   */
  private DropDownMenu actionDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_lock_list;
  }

  @Override
  protected void initViews() {
    setupToolbar((Toolbar) findViewById(R.id.toolbar));

    actionDialog = new DropDownMenu(this);
    actionDialog.alignArrow();
  }

  /**
   * Dereferences currentClass, so it may only run after initData has checked that currentClass is
   * not null.
   */
  public void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    DividerDecoration mDividerItemDecoration = new DividerDecoration(getResources().getColor(R.color.bg_content),
        DensityUtil.dpToPx(this, 24.0F), 0, DensityUtil.dpToPx(this, 10.0F));
    // No divider is drawn after the last row.
    mDividerItemDecoration.setDrawLastItem(false);
    recyclerView.addItemDecoration(mDividerItemDecoration);
    lockAdapter = new ClassLockAdapter(this, currentClass.getClassType());
    lockAdapter.setListener(lockStatusListener);

    lockAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        if (isHeadTeacher) {
          selectedLock = lockAdapter.getItem(position);
          if (selectedLock != null) {
            Intent intent = new Intent(LockListActivity.this, LockViewActivity.class);
            intent.putExtra("lock_entity", selectedLock);
            // Request code 0xca is matched in onActivityResult, which refreshes the list only when
            // the result code is 0xcb.
            startActivityForResult(intent, 0xca);
          }
        } else {
          showShortToast("非班主任没有权限操作锁屏管理");
        }
        com.orhanobut.logger.Logger.d("onItemClick position:" + position);
      }
    });

    lockAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(int position) {
        if (isHeadTeacher) {
          selectedLock = lockAdapter.getItem(position);
          if (selectedLock != null) {
            showDeleteDialog();
          }
        } else {
          showShortToast("非班主任没有权限操作锁屏管理");
        }
        com.orhanobut.logger.Logger.e("onItemLongClick position:" + position);
        // Returning true reports the long press as handled.
        return true;
      }
    });

    recyclerView.setAdapterWithProgress(lockAdapter);
    // Pull-to-refresh calls onRefresh on this activity.
    recyclerView.setRefreshListener(this);// 给recyclerView 设置刷新监听
  }

  @Override
  public void onRefresh() {
    // Only sends the query. The rows change later, when queryLockListCallback receives the reply.
    requestLockList();
    com.orhanobut.logger.Logger.d("onRefresh");
  }

  private void showDeleteDialog() {
    new CircleDialog.Builder(this)
        .setCanceledOnTouchOutside(true)
        .setTitle("温馨提示")
        .setText("是否删除该条锁屏设置?")
        .setPositive("确认",new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Sends the row chosen by the last long press, since selectedLock is not reread here.
            lockRequester.saveLock(1, selectedLock);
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
    // The check keeps unregister from running when this activity is not registered. Once it is
    // unregistered, replies are no longer delivered to the handlers below.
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
    if (currentClass != null) {
      classId = currentClass.getClassId();
      com.orhanobut.logger.Logger.d("currentClass：" + currentClass.toString());
      if (currentClass.getClassType() == 1) {
        isHeadTeacher = true;
        addLock.setVisibility(View.VISIBLE);
      } else {
        isHeadTeacher = false;
        addLock.setVisibility(View.GONE);
      }

      // lockRequester and lockDao must exist before initRecyclerView and loadLockList.
      // loadLockList also needs the lockAdapter that initRecyclerView creates. Cached rows show
      // first, then requestLockList asks the server.
      lockRequester = new ClassLockSync();
      lockDao = DatabaseManager.getInstance().getDaoSession().getClassLockBeanDao();
      initRecyclerView();// 初始化 recyclerView
      loadLockList();
      requestLockList();
    } else {
      // With no current class, none of the list setup runs, so the requester, DAO and adapter stay
      // null.
      com.orhanobut.logger.Logger.d("currentClass == NULL");
    }
  }

  public void requestLockList() {
    lockRequester.queryLock(classId);

    //根据eventBus 刷新数据
  }

  private void loadLockList() {
    // The rows come only from the local table, filtered by classId. The server reply is expected
    // to have updated that table before this runs.
    lockList = lockDao.queryBuilder().where(ClassLockBeanDao.Properties.ClassId.eq(classId)).list();
    if (lockList.size() > 0) {
      lockAdapter.clear();
      lockAdapter.addAll(lockList);
      lockAdapter.notifyDataSetChanged();
    } else {
      lockAdapter.clear();
      // With no stored rows, the adapter is emptied and the recycler view's empty state is shown
      // instead of a blank list.
      recyclerView.showEmpty();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void queryLockListCallback(ClassLockListResponse res) {
    // The list is reloaded only when the code is 0; refreshing stops for every reply.
    if (res.getCode() == 0) {
      loadLockList();
    }
    // The refresh spinner stops on failure too, so a failed query doesn't leave it spinning.
    recyclerView.setRefreshing(false);
  }
  // 手仓id 操作结果
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setLockCallback(ClassLockIdResponse res) {
    if (res.getCode() == 0) {
      // On success, a new server query is started. The list is then rebuilt only when the next
      // ClassLockListResponse arrives with code 0.
      onRefresh();
      showShortToast("操作成功");
    } else {
      showShortToast("操作失败" + res.getInfo());
    }
  }

  // 全班手仓 操作结果
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void lockAllCallBack(ClassLockAckResponse res) {
    if (res.getCode() == 0) {
      showShortToast("操作成功");
    } else {
      showShortToast("操作失败" + res.getInfo());
    }
  }

  public void addLock() {
    if (!isHeadTeacher) return;
    // lockList is whatever loadLockList last read. With 100 rows the test is false and the create
    // screen still opens; only 101 or more rows block it.
    if (lockList != null && lockList.size() > 100) {
      showShortToast("超出锁屏管理条数的最大限制");
    } else {
      Intent intent = new Intent(this, LockCreateActivity.class);
      // Request code 0xc8 is matched in onActivityResult, which refreshes the list only when the
      // result code is 0xc9.
      startActivityForResult(intent, 0xc8);
    }
  }

  public void lockAll() {
    actionDialog.setItems(new String[] { "全班级成员锁屏", "全班级成员解屏" });
    actionDialog.showAtLeft(mLockSetIv);
    actionDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        actionDialog.hide();
        // The menu position (0 or 1) is passed as the action. A false return is reported at once;
        // any other outcome comes through the event handlers.
        if (!lockRequester.updateLock(classId, position)) {
          showShortToast("操作失败,请重试!");
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Each request code refreshes the list only when its own result code comes back. Any other
    // result, including a cancel, leaves the list unchanged.
    switch (requestCode) {
      case 0xc8:
        if (resultCode == 0xc9) {
          onRefresh();
        }

        break;
      case 0xca:
        if (resultCode == 0xcb) {
          onRefresh();
        }
        break;
      default:
        break;
    }

  }
}
