/*
 * Lists the locally stored join and quit records for classes of class type 1, and lets the user
 * answer or delete them. loadJoinList needs both the DAOs set in initData and the adapter built in
 * initViews. It runs again on pull-to-refresh, on any ClassEditRequest event, and on
 * ClassInfoResponse events of type 2 or 5. An action tap or a long press stores the touched record
 * in selectedJoin. The delete dialog and the confirm-failure callback then act on whichever record
 * was touched last.
 */
package com.melderio.mischool.school.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassJoinBeanDao;
import com.melderio.mischool.mine.MineFragment;
import com.melderio.mischool.school.classes.ClassEditRequest;
import com.melderio.mischool.school.classes.ClassExitResponse;
import com.melderio.mischool.school.classes.ClassInfoResponse;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassNameQuery;
import com.melderio.mischool.util.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassJoinListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ClassManager requestManager;
    private ClassJoinAdapter adapter;
    private ClassBeanDao classDao;
    private List<ClassJoinBean> joinList = new ArrayList<>();
    /**
     * Shared by the action listener, the long-press handler, the delete dialog and
     * joinClassConfirmCallback, so it always holds the most recently touched record.
     */
    private ClassJoinBean selectedJoin;
    private int itemPosition;
    private int selectedAgree;
    private ClassJoinBeanDao joinDao;


    /**
     * Keeps the tapped position and agree value in fields so later callbacks refer to the same
     * record. The agree value is also written to the record before any request is sent.
     */
    private ClassJoinAdapter.OnJoinActionListener itemClickListener = new ClassJoinAdapter.OnJoinActionListener() {
        @Override
        public void onJoinAction(int position, int agree) {
            selectedJoin = adapter.getItem(position);
            if (selectedJoin != null) {
                itemPosition = position;
                selectedAgree = agree;
                selectedJoin.setAgree(agree);
                // op picks the request: 0 submits the join record itself, 1 submits cid, uid and
                // name as a quit answer. Any other op sends nothing, though agree has
                // already been changed.
                if (selectedJoin.getOp() == 0) {
                    requestManager.submitJoin(agree, selectedJoin);
                }else if (selectedJoin.getOp() == 1) {
                    requestManager.answerQuitRequest(agree, selectedJoin.getCid(),selectedJoin.getUid(),selectedJoin.getName());
                }

            }
            com.orhanobut.logger.Logger.d("onItemViewClick  position:"+position+ " view"+agree);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_join_list;
    }

    @BindView(R.id.join_list)
    EasyRecyclerView recyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        initRecyclerView();
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider in the bg_content color, 0.5dp thick converted to pixels, with a 72dp offset;
        // setDrawLastItem(false) leaves the last row without one.
        com.jude.easyrecyclerview.decoration.DividerDecoration itemDecoration = new com.jude.easyrecyclerview.decoration.DividerDecoration(getResources().getColor(R.color.bg_content), DensityUtil.dpToPx(this, 0.5f), DensityUtil.dpToPx(this, 72), 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ClassJoinAdapter(this,0);
        // Plain row taps do nothing; answers come only through itemClickListener and deletion only
        // through a long press.
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        adapter.setOnItemLongClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                selectedJoin = adapter.getItem(position);
                if (selectedJoin != null) {
                    // Only records whose agree is not 2 can be deleted; for agree 2 a toast asks
                    // the user to handle the record first. Returning true consumes the long press
                    // in every case.
                    if (selectedJoin.getAgree() != 2) {
                        showDeleteDialog();
                    }else {
                        showShortToast("请先处理后再删除");
                    }
                }
                com.orhanobut.logger.Logger.e("onItemLongClick position:"+position);
                return true;
            }
        });
        adapter.setListener(itemClickListener);

        // setRefreshListener routes pull-to-refresh to onRefresh, which reloads from the database
        // only.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadJoinList();
        com.orhanobut.logger.Logger.d("onRefresh");
    }

    private void showDeleteDialog() {
       new CircleDialog.Builder(this)
            .setCanceledOnTouchOutside(true)
            .setTitle("温馨提示")
            .setText("是否确认删除该审核记录?")
            .setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows are matched by uid, cid and op rather than by id, so every stored
                    // record sharing those three values whose agree is not 2 is deleted, not only
                    // the one shown. The adapter row is then removed separately, without reloading
                    // the list.
                    joinDao.queryBuilder()
                            .where(
                                    ClassJoinBeanDao.Properties.Uid.eq(selectedJoin.getUid()),
                                    ClassJoinBeanDao.Properties.Cid.eq(selectedJoin.getCid()),
                                    ClassJoinBeanDao.Properties.Op.eq(selectedJoin.getOp()),
                                    ClassJoinBeanDao.Properties.Agree.notEq(2))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    adapter.remove(selectedJoin);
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        requestManager = ClassManager.getInstance();
        joinDao = DatabaseManager.getInstance().getDaoSession().getClassJoinBeanDao();
        classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();

        loadJoinList();
    }

    /**
     * 加载班级审核列表
     */
    private void loadJoinList() {
        // Example: stored classes 10 (type 1) and 11 (type 0) give [10], so only records with cid
        // 10 are listed, newest id first.
        List<ClassBean> classList = classDao.loadAll();
        List<Long> classIdArray = new ArrayList<>();
        for (ClassBean bean:classList) {
            if (bean.getClassType()== 1) {
                classIdArray.add(bean.getClassId());
            }
        }
        joinList = joinDao.queryBuilder().where(
                ClassJoinBeanDao.Properties.Cid.in(classIdArray))
                .orderDesc(ClassJoinBeanDao.Properties.Id)
                .list();
        // Both branches clear the adapter first, so rows from an earlier load never stay; an empty
        // result also shows the empty view.
        if (joinList.size() > 0) {
            adapter.clear();
            adapter.addAll(joinList);
        }else if (joinList.size() == 0){
            adapter.clear();
            recyclerView.showEmpty();
        }
    }

    /**
     * The event's contents are not read; any ClassEditRequest simply reloads the list from the
     * database.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinClassCallback(ClassEditRequest response) {
        com.orhanobut.logger.Logger.d("joinClassCallback 2") ;
        loadJoinList();
    }

    /**
     * 审核加入班级后回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinClassConfirmCallback(ClassExitResponse response) {
        // A zero code does nothing here. For a non-zero code the info text is shown. Only when the
        // info is exactly "已加入过班级" is the agree value, already set on selectedJoin before the
        // request, written to the database, and a MineFragment instance posted on the default
        // EventBus.
        if (response.getCode() != 0) {
            showShortToast("操作失败："+ response.getInfo());
            if (response.getInfo().equals("已加入过班级")) {
                joinDao.update(selectedJoin);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MineFragment());
            }
        }
        com.orhanobut.logger.Logger.d("joinClassConfirmCallback");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitClassNotifyCallback(ClassNameQuery response) {
        com.orhanobut.logger.Logger.d("quitClassNotifyCallback");
    }

    /**
     *  询问是否允许移除班级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitClassRequestCallback(ClassInfoResponse response) {
        // Only types 2 and 5 reload the list; every other type is ignored.
        byte type = response.getType();
       if (type == 2 ||
            type == 5){
            com.orhanobut.logger.Logger.d("quitClassRequestCallback") ;
            loadJoinList();
        }
    }
}
