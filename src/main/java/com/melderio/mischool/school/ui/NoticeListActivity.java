/*
 * Shows the notices of the current class. initData reads the class from CurrentClassManager, fills
 * the list from the local greenDAO table, then asks ClassNoticeManager for the server list.
 * Replies arrive as EventBus events on the main thread. A list reply redraws from the database, a
 * delete reply removes the notice kept in deletingNotice, and a save event reloads and, for
 * operation 1, drops rows by rid. A row click opens NoticeViewActivity, a row action asks to
 * confirm a delete sent through sendNotice(1, ...), and the button opens NoticeCreateActivity,
 * whose result 100 reloads. With no current class nothing is loaded.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.greendao.gen.ClassNoticeBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassNoticeDeleteResponse;
import com.melderio.mischool.school.classes.ClassNoticeListResponse;
import com.melderio.mischool.school.classes.ClassNoticeManager;
import com.melderio.mischool.school.classes.ClassNoticeSaveRequest;
import com.melderio.mischool.school.classes.ClassNoticeSender;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mylhyl.circledialog.CircleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * NoticeListActivity_ViewBinding assigns these two fields; they are null until it runs.
     */
    EasyRecyclerView recyclerView;
    FloatingActionButton addNotice;
    /**
     * Last list read from the database by updateDataUI; setNoticeCallback also removes rows from
     * it.
     */
    private List<ClassNoticeBean> notices;

    /**
     * Notice under the latest row click or row action; openNoticeView and showDeleteDialog both
     * read it.
     */
    private ClassNoticeBean selectedNotice;
    /**
     * Captured when the delete is confirmed, so a later click that changes selectedNotice does not
     * change which row delNoticeCallback removes.
     */
    private ClassNoticeBean deletingNotice;

    /**
     * Read from the current class in initData before the adapter that needs it is built.
     */
    private int classType;
    private long currentClassId;
    private ClassBean currentClass;
    private ClassNoticeBeanDao noticeDao;
    private ClassNoticeSender noticePresenter;
    private ClassNoticeAdapter noticeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
    }

    /**
     * Sets up the notice list: layout manager, adapter, row-click handler, delete listener and
     * refresh listener. initData calls it only after classType is read, because the adapter
     * receives classType at construction.
     */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new ClassNoticeAdapter(this, classType);
        noticeAdapter.setListener(itemListener);
        noticeAdapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // selectedNotice is read only when position is below noticeAdapter.getCount(). Otherwise
                // the click only writes the log line.
                if (noticeAdapter != null && noticeAdapter.getCount() > position){
                    selectedNotice = noticeAdapter.getItem(position);
                    if (selectedNotice != null){
                        openNoticeView();
                    }
                }
                com.orhanobut.logger.Logger.d("onItemClick", "position:" + position);
            }
        });
        recyclerView.setAdapterWithProgress(noticeAdapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // rid 0 and a null date are passed as they are to requestNoticeList.
        loadNotices(0, null);
        com.orhanobut.logger.Logger.d("onRefresh");
    }


    /**
     * 删除对话框
     */
    private void showDeleteDialog() {
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(true)
                .setTitle("温馨提示")
                .setText("是否确认删除该通知?")
                .setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request carries only rid and classId, copied into a fresh bean
                        // instead of sending selectedNotice itself; 1 is the same operation value
                        // that setNoticeCallback treats as a removal.
                        ClassNoticeBean notice = new ClassNoticeBean();
                        notice.setRid(selectedNotice.getRid());
                        notice.setClassId(selectedNotice.getClassId());
                        deletingNotice = selectedNotice;
                        noticePresenter.sendNotice(1, notice);
                    }
                })
                .setNegative("取消", null)
                .show();
    }

    /**
     * actionTag is ignored, so any action on a row that is in range opens the delete dialog.
     */
    private ClassNoticeAdapter.OnNoticeActionListener itemListener = new ClassNoticeAdapter.OnNoticeActionListener() {
        @Override
        public void onNoticeAction(int position, int actionTag) {
            if (noticeAdapter != null && noticeAdapter.getCount() > position){
                selectedNotice = noticeAdapter.getItem(position);
                if (selectedNotice != null){
                    showDeleteDialog();
                }
            }
        }
    };

    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check lets onStop run whether or not this activity is currently registered.
        if (EventBus.getDefault().isRegistered(this)) {  //判断是否已注册
            EventBus.getDefault().unregister(this);   //反注册EventBus
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // A null class leaves noticePresenter null, which turns loadNotices into a no-op, and
        // leaves the adapter unbuilt.
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            currentClassId = currentClass.getClassId();
            com.orhanobut.logger.Logger.d("currentClass：" + currentClass.toString());
            noticePresenter = ClassNoticeManager.getInstance();
            noticeDao = DatabaseManager.getInstance().getDaoSession().getClassNoticeBeanDao();
            // classType must be set before initRecyclerView, which passes it to the adapter
            // constructor.
            classType = currentClass.getClassType();
            initRecyclerView();
            // Cached rows are shown first; the server list then arrives through
            // queryNoticeListCallback.
            updateDataUI();
            loadNotices(0, null);
        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
        }
    }


    public void loadNotices(long rid, String date) {
        // Covers calls made before initData set the presenter, or when there was no current class,
        // for example from onRefresh or onActivityResult.
        if (noticePresenter == null) {
            return;
        }
        noticePresenter.requestNoticeList(currentClassId, rid, date);
        com.orhanobut.logger.Logger.d("queryData" + "  mCurClassId=" + currentClassId
                + " rid=" + rid + " date=" + date);
    }

    /**
     * Shows the cached notices for currentClassId from the local database. An empty result calls
     * recyclerView.showEmpty() instead of touching the adapter.
     */
    private void updateDataUI() {
        com.orhanobut.logger.Logger.d("updateDataUI ClassId=" + currentClassId);
        // Reads every stored notice whose ClassId equals currentClassId; the result replaces the
        // adapter's content rather than being merged into it.
        notices = noticeDao.queryBuilder().
                where(ClassNoticeBeanDao.Properties.ClassId.eq(currentClassId))
                .list();

        if (notices.size() > 0) {
            noticeAdapter.clear();
            noticeAdapter.addAll(notices);
        } else if (notices.size() == 0) {
            noticeAdapter.clear();
            recyclerView.showEmpty();
        }
    }


    /**
     * 有关班级通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryNoticeListCallback(ClassNoticeListResponse response) {
        // Only a successful last page redraws from the database and stops the refresh
        // spinner. An error stops the spinner and shows a toast; other replies leave it as it is.
        if (response.getCode() == 0 && response.getSubCode() == 0) {
            updateDataUI();
            recyclerView.setRefreshing(false);
        } else if (response.getCode() != 0) {
            recyclerView.setRefreshing(false);
            showShortToast("操作失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delNoticeCallback(ClassNoticeDeleteResponse response) {
        // The row removed is the object kept in deletingNotice at confirmation time, not whatever
        // selectedNotice is now.
        if (response.getCode() == 0) {
            //删除后界面刷新通知列表
            noticeAdapter.remove(deletingNotice);
            com.orhanobut.logger.Logger.d( "---------删除通知---------" + "rid=" + response.getNoticeId());
            showShortToast("操作成功");
        } else {
            showShortToast("操作失败" + response.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNoticeCallback(ClassNoticeSaveRequest response) {
        // Every save event triggers a server reload, before its operation is checked.
        onRefresh();
        ClassNoticeBean notice = response.getNotice();
        // Example: course "C" and name "N", both non-empty, become
        // getString(R.string.teacher_info, "C", "N"); if either is empty, name stays as the bean
        // gave it.
        String name = notice.getName();
        String course = notice.getCourse();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(course)) {
            name = getString(R.string.teacher_info, course, name);
        }
        if (response.getOperation() == 0) {
            // Operation 0 only shows a toast; the new row itself comes back through the onRefresh
            // call above.
            showShortToast(name + "发布通知");
        } else if (response.getOperation() == 1) {
            // ClassNoticeBean has no equals and the pushed bean is a new object, so the shown
            // notice is found by rid.
            for (ClassNoticeBean shown : noticeAdapter.getAllData()) {
                if (shown.getRid() == notice.getRid()) {
                    notices.remove(shown);
                    noticeAdapter.remove(shown);
                }
            }
        }
    }

    public void addNotice() {
        // Request code 101 is what onActivityResult checks to recognise this result.
        startActivityForResult(new Intent(this, NoticeCreateActivity.class), 101);
    }

    public void openNoticeView() {
        Intent intent = new Intent(this, NoticeViewActivity.class);
        // The whole bean travels under "notice_entity", the key NoticeViewActivity reads back with
        // getParcelableExtra.
        intent.putExtra("notice_entity", selectedNotice);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // Only result code 100 reloads; any other code, such as a cancel, leaves the list
            // unchanged.
            if (resultCode == 100) {
                //刷新通知
                onRefresh();
            }
        }
    }

}
