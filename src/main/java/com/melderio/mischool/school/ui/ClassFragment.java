/*
 * Shows the class rows stored in the local class table as a two-column grid under an auto-playing
 * image banner, and sends taps, long presses and item actions on to other screens or dialogs. The
 * grid is filled only from the database by updateClassList, while requestClassList asks
 * ClassManager for the server list. Results and server pushes come back as EventBus events handled
 * on the main thread, which either change the database and reload the grid or only log. The
 * fragment registers for events in onStart and unregisters in onStop, so events posted while it is
 * stopped are not delivered here. selectedClass and selectedClassId are shared state: each tap,
 * long press or item action sets them, and the dialogs, the create and modify screens and the
 * delete helpers read them later.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseFragment;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.LazyFragment;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.nio.ConnectionDisconnectEvent;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassActionResponse;
import com.melderio.mischool.school.classes.ClassDeleteRequest;
import com.melderio.mischool.school.classes.ClassJoinResponse;
import com.melderio.mischool.school.classes.ClassLeaveListRsp;
import com.melderio.mischool.school.classes.ClassListResponse;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.school.classes.ClassStatusResponse;
import com.melderio.mischool.school.classes.ClassTransferRequest;
import com.melderio.mischool.school.classes.ClassUpdateRequest;
import com.melderio.mischool.util.BaseEvent;
import com.melderio.mischool.util.DensityUtil;
import com.melderio.mischool.util.NetworkStateEvent;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.logger.core.AppLogger;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, com.youth.banner.listener.OnBannerListener {

    public static final String TAG = ClassFragment.class.getSimpleName();


    /**
     * Filled by ClassFragment_ViewBinding through ButterKnife.bind in bindViews and set back to
     * null by unbind in onDestroyView, so these views can only be used between those two calls.
     */
    Banner banner;
    EasyRecyclerView recyclerView;
    FloatingActionButton addClass;
    TextView noNetWorkTips;

    private ArrayList<Integer> bannerImages;
    private ArrayList<String> bannerTitles;
    TextView mNoClassView;
    private Unbinder unbinder;


    private MainActivity mainActivity;

    private ClassAdapter classAdapter;
    private List<ClassBean> classList;
    /**
     * userId stays 0 until lazyLoad sets it from the application. selectedClassId copies the id of
     * selectedClass at the moment it is selected.
     */
    private long userId, selectedClassId;
    private ClassRequests classRequester;
    private ClassBeanDao classBeanDao;
    /**
     * Both DAOs are assigned in lazyLoad, and messageBeanDao only there, so onRecDelClass and
     * deleteLocalClass need lazyLoad to have run first.
     */
    private MessageBeanDao messageBeanDao;

    private ClassBean selectedClass;

    /**
     * Action 0 opens the QR code screen with the whole class as the class_entity extra, and action
     * 1 opens the same dialog as a long press. Any other action value only updates selectedClass.
     * If the adapter has no item at the position, selectedClass becomes null and nothing else
     * happens.
     */
    private ClassAdapter.OnClassActionListener itemClickListener = (position, action) -> {

        selectedClass = classAdapter.getItem(position);
        if (selectedClass == null) {
            return;
        }
        if (action == 0) {
            selectedClassId = selectedClass.getClassId();
            Intent intent = new Intent(mainActivity, ClassQrCodeActivity.class);
            intent.putExtra("class_entity", selectedClass);
            startActivity(intent);

        } else if (action == 1) {
            selectedClassId = selectedClass.getClassId();
            showClassActionDialog(selectedClass);
        }

    };

    public static BaseFragment newInstance() {
        ClassFragment manageClassFragment = new ClassFragment();
        return manageClassFragment;
    }

    /**
     * Order matters here: bindViews must run first because initRecyclerView and initBanner use the
     * bound views. mainActivity is already set, because onAttach runs before onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        bindViews(view);
        initRecyclerView();
        initBanner();

        return view;
    }


    public void bindViews(View view) {
        // The unbinder is kept for onDestroyView. The cast assumes the host is MainActivity, as
        // onAttach also does, and the focus listener it registers ignores every change.
        unbinder = ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).setFocusListener(new MainActivity.FocusListener() {
            @Override
            public void onFocusChanged(boolean display) {
            }
        });
    }

    public void initBanner() {

        // Three local drawable resource ids with three matching empty titles. MyLoader later loads
        // each id through Picasso.
        bannerImages = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        bannerImages.add(R.mipmap.banner01);
        bannerImages.add(R.mipmap.banner02);
        bannerImages.add(R.mipmap.banner03);
        bannerTitles.add("");
        bannerTitles.add("");
        bannerTitles.add("");
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        //设置标题集合
        banner.setBannerTitles(bannerTitles);
        // 3000 ms pass between automatic page changes.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(this);
        banner.start();

    }

    public void initRecyclerView() {

        // Two columns, with 12 dp of spacing converted to pixels and applied at the edges, at the
        // start and around headers and footers.
        recyclerView.setLayoutManager(new GridLayoutManager(mainActivity, 2));

        com.jude.easyrecyclerview.decoration.SpaceDecoration decoration = new com.jude.easyrecyclerview.decoration.SpaceDecoration(DensityUtil.dpToPx(mainActivity, 12.0F));
        decoration.setPaddingEdgeSide(true);
        decoration.setPaddingStart(true);
        decoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(decoration);

        classAdapter = new ClassAdapter(mainActivity, 1);
        recyclerView.setAdapterWithProgress(classAdapter);

        //每个班级item的点击事件
        classAdapter.setOnItemClickListener(position -> {
            selectedClass = classAdapter.getItem(position);
            if (selectedClass != null) {
                selectedClassId = selectedClass.getClassId();

                // The tapped class becomes the app-wide current class before the operate screen
                // opens with its id. lazyLoad resets the current class to null.
                CurrentClassManager.getInstance().setCurrentClass(selectedClass);
                openClassOperate();
            }
        });

        //每个班级item的长按事件
        classAdapter.setOnItemLongClickListener(position -> {
            selectedClass = classAdapter.getItem(position);
            if (selectedClass != null) {
                selectedClassId = selectedClass.getClassId();
                showClassActionDialog(selectedClass);
            }
            // Returning true consumes the long press, so it is not also handled as a tap.
            return true;
        });
        classAdapter.setListener(itemClickListener);
        //下拉刷新
        recyclerView.setRefreshListener(this);
    }


    /**
     * Type 0 offers a single quit entry and type 1 a single modify entry. Any other class type
     * shows no dialog. Both dialogs style the cancel button the same way and leave the dialog
     * parameters at their defaults.
     */
    public void showClassActionDialog(ClassBean classEntity) {
        if (classEntity.getClassType() == 0) {
            String[] stringItems = {"退出班级"};
            new CircleDialog.Builder(mainActivity)
                    .configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
                        @Override
                        public void onConfig(DialogParams params) {
                        }
                    })
                    .setItems(stringItems, (parent, view, position, id) -> {
                        if (position == 0) {
                            confirmQuitClass();
                        }
                    })
                    .setNegative("取消", null)
                    .configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                        @Override
                        public void onConfig(ButtonParams params) {
                            params.textSize = 50;
                            params.textColor = android.support.v4.content.ContextCompat.getColor(ClassFragment.this.getActivity(), R.color.colorSkyBlue);
                        }
                    })
                    .show();
        } else if (classEntity.getClassType() == 1) {
            String[] stringItems = {"修改资料"};
            new CircleDialog.Builder(mainActivity)
                    .configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
                        @Override
                        public void onConfig(DialogParams params) {
                        }
                    })
                    .setItems(stringItems, (parent, view, position, id) -> {
                        if (position == 0) {
                            openModifyClass();
                        }
                    })
                    .setNegative("取消", null)
                    .configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                        @Override
                        public void onConfig(ButtonParams params) {
                            params.textSize = 50;
                            params.textColor = android.support.v4.content.ContextCompat.getColor(ClassFragment.this.getActivity(), R.color.colorSkyBlue);
                        }
                    })
                    .show();
        }
    }

    private void openModifyClass() {
        Intent intent = new Intent(mainActivity, ClassModifyActivity.class);
        intent.putExtra("class_entity", selectedClass);
        // Request code 302. A result of 303 from the modify screen triggers a refresh in
        // onActivityResult.
        startActivityForResult(intent, 302);
    }

    private void confirmQuitClass() {
        new CircleDialog.Builder(mainActivity)
                .setCanceledOnTouchOutside(true)
                .setTitle("温馨提示")
                .setText("是否退出班级？")
                .setPositive("确认", v -> {
                    // Uses selectedClassId and selectedClass from the selection that opened the
                    // dialog. This only sends the request; local rows are removed by
                    // quitClassCallback when a ClassStatusResponse reports success.
                    ClassManager.getInstance().removeMember(selectedClassId, 0L, selectedClass.getMemberNote());
                })
                .setNegative("取消", null)
                .show();
    }



    public void scanCode() {
        Intent intent = new Intent(mainActivity,
                ScannerActivity.class);
        // Request code 304. A result of 305 from the scanner triggers a refresh.
        startActivityForResult(intent, 304);
    }



    //下拉刷新
    @Override
    public void onRefresh() {
        // Only asks the server. The grid is rebuilt from the database when an UPDATE_CLASS_LIST
        // event arrives, and a failed ClassListResponse stops the spinner.
        requestClassList();
        AppLogger.log("onRefresh");
    }


    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached rows at once, then asks the server for a fresh list.
        updateClassList();
        requestClassList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {

    }

    /**
     * activity返回结果判断
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each screen is started with its own request code and reports a change with a matching
        // result code: create uses 300/301, modify 302/303 and scan 304/305. Any other code pair,
        // including a cancelled screen, does nothing.
        switch (requestCode) {
            case 300:
                if (resultCode == 301) {
                    onRefresh();
                }
                break;
            case 302:
                if (resultCode == 303) {
                    onRefresh();
                }
                break;

            case 304:
                if (resultCode == 305) {
                    onRefresh();
                }
                break;
        }

    }



    /**
     * 请求班级列表
     */
    public void requestClassList() {
        // Uses userId from lazyLoad; before lazyLoad runs it is 0.
        ClassManager.getInstance().requestClassList(userId, 3);
    }

    /**
     * 从数据库里读取班级列表
     */
    private void updateClassList() {
        // Rows come from loadAll and are reversed, so the last loaded row is shown first; for
        // example, rows A, B, C show as C, B, A. An empty table hides the grid and shows the
        // no-class view instead. The refresh indicator is stopped in both cases.
        if (classBeanDao == null)
            classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        if (classList != null) {
            // Empties the previous list object before loadAll replaces it with a new one.
            classList.clear();
        }
        classList = classBeanDao.loadAll();
        if (classList.size() > 0) {
            classAdapter.clear();
            Collections.reverse(classList);
            classAdapter.addAll(classList);
            recyclerView.setVisibility(View.VISIBLE);
            mNoClassView.setVisibility(View.GONE);
        } else if (classList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            mNoClassView.setVisibility(View.VISIBLE);
        }
        recyclerView.setRefreshing(false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads from the database only the first time the page becomes visible after the views
            // exist. At that point classList is still null, and the adapter was built in
            // onCreateView.
            if (classList == null && classAdapter != null)
                updateClassList();
        }
    }


    @Override
    public void lazyLoad() {
        // Sets up state the rest of the fragment relies on: userId for requests and message
        // deletes, and the two DAOs. It also resets the app-wide current class to none.
        userId = DaemonApplication.getInstance().getLoginUserId();
        classRequester = ClassManager.getInstance();
        classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        messageBeanDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
        CurrentClassManager.getInstance().setCurrentClass(null);
    }

    /**
     * 监听修改班级列表的请求
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateClassListCallback(BaseEvent.CommonEvent event) {
        AppLogger.log("ClassFragment updateClassListCallback ");
        // Any other CommonEvent value is ignored.
        if (event.equals(BaseEvent.CommonEvent.UPDATE_CLASS_LIST)) {
            updateClassList();
        }
    }

    /**
     * 获取班级列表回调
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryClassListCallback(ClassListResponse response) {
        // A zero code changes nothing here. Any other code stops the pull-to-refresh indicator.
        if (response.getCode() == 0) {
            response.getSubCode();
        } else {
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * 收到删除班级的回调
     * @param request
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecDelClass(ClassDeleteRequest request) {
        //删除数据库中班级
        DatabaseManager.getInstance().getDaoSession().getClassBeanDao().queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(request.getClassId())).buildDelete().executeDeleteWithoutDetachingEntities();

        // Removes only this user's messages whose group id is the deleted class id, then reloads
        // the grid from the database.
        messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.GroupId.eq(request.getClassId()), MessageBeanDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();

        updateClassList();

    }

    /**
     * 删除班级后回调
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delClassCallback(ClassJoinResponse response) {
        // On success the grid is reloaded first, and then the rows for selectedClassId, the class
        // chosen last, are deleted. A failure shows the server's info text.
        if (response.getCode() == 0) {
            updateClassList();
            deleteLocalClass();
            showToast("班级删除成功");
        } else {
            showToast("班级删除失败:" + response.getInfo());
        }
    }

    /**
     * 退出班级回调
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitClassCallback(ClassStatusResponse response) {
        // Success needs both code 0 and status 0. Any other combination is reported as a failure
        // with the server's info text.
        if (response.getCode() == 0 && response.getStatus() == 0) {
            updateClassList();
            deleteLocalClass();
            showToast("退出班级成功");
        } else {
            showToast("退出班级失败:" + response.getInfo());
        }
    }

    /**
     * 转让班级回调
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferClassCallback(ClassActionResponse response) {

        // Only a zero code reloads the grid; other codes do nothing.
        if (response.getCode() == 0) {
            updateClassList();
        }
    }

    /**
     * 转让班级回调
     * @param request
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferClassCallback(ClassTransferRequest request) {
        // A pushed transfer request reloads the grid only when it names the logged-in user.
        if (request.getUserId() == DaemonApplication.getInstance().getLoginUserId()) {
            updateClassList();
        }
    }

    /**
     * 接收推送过来的班级审核通过或拒绝的回调
     * @param request
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinClassConfirmCallback(ClassUpdateRequest request) {
        // 通过
        if (request.getAgree() == 0) {
            // Both agree values, 0 and 1, are only logged, and the grid is not reloaded here.
            AppLogger.log("joinClassCallback agree ClassFragment");
        }
        // 拒绝
        else if (request.getAgree() == 1) {
            AppLogger.log("joinClassCallback refuse ClassFragment");
        }
    }

    /**
     * 连接激活回调
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyAtivation(UserSettingsResponse response)
    {

        if (response.getCode() == 0)
        {
            Log.d(TAG,"已连接");
        }
    }

    /**
     * socket 断开连接
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDisconnect(ConnectionDisconnectEvent event)
    {
        Log.d(TAG,"已断开");
    }

    /**
     * 网络状态回调
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkStateCallBack(NetworkStateEvent event) {
        int net_state = event.getState();
        // DISCONNECTED shows the tip unless the application reports ready, and CONNECTED hides it.
        // Any other state leaves the tip as it is.
        switch (net_state) {
            case NetworkStateEvent.DISCONNECTED:
                if(DaemonApplication.getInstance().ready){
                    noNetWorkTips.setVisibility(View.GONE);
                }else{
                    noNetWorkTips.setVisibility(View.VISIBLE);
                }
                break;
            case NetworkStateEvent.CONNECTED:
                noNetWorkTips.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyLeaveCallback(ClassLeaveListRsp response) {
        // Requires both code 0 and sub code 0. It only redraws the adapter's current items and
        // does not read the database.
        if (response.getCode() == 0 && response.getSubCode() == 0) {
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建班级提示框
     */
    public void showCreateDialog() {
        // Confirming opens the create screen with request code 300. Cancelling or touching outside
        // just closes the dialog.
        new CircleDialog.Builder(mainActivity)
                .setCanceledOnTouchOutside(true)
                .setTitle("创建班级提醒").setText(getResources()
                .getString(R.string.create_class_tip))
                .setPositive("确认创建", v -> {
                    openCreateClass();
                })
                .setNegative("取消", null)
                .show();
    }

    public void openCreateClass() {
        Intent intent = new Intent(mainActivity, ClassCreateActivity.class);
        startActivityForResult(intent, 300);
    }

    private void openClassOperate() {
        Intent intent = new Intent(mainActivity, ClassOperateActivity.class);
        // The operate screen receives only the class id, not the class object.
        intent.putExtra("class_id", selectedClassId);
        startActivity(intent);
    }

    private void deleteLocalClass() {
        // Deletes the class row whose key is selectedClassId, together with this user's messages
        // in that group.
        classBeanDao.deleteByKey(selectedClassId);
        messageBeanDao.queryBuilder().where(MessageBeanDao.Properties.GroupId.eq(selectedClassId), MessageBeanDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void OnBannerClick(int position) {

    }

    //自定义的图片加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path can only be one of the Integer resource ids from initBanner, so the cast holds.
            Picasso.with(context).load((Integer) path)
                    .into(imageView);
        }
    }
}
