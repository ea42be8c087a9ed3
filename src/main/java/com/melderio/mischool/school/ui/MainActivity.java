/*
 * Hosts the app's main screen: a ViewPager of three fragments driven by a bottom tab strip, both
 * built in initViews. initData loads the stored login user and sends a verify request with that
 * user's token and the app version name. EventBus subscribers, all on the main thread, react to
 * class edits, message changes, UserSettingsResponse results and a StatusEvent that forces a fresh
 * login. A local broadcast receiver and a delayed user-state check are set up by this activity,
 * and onDestroy releases both along with the session dialog.
 */
package com.melderio.mischool.school.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import butterknife.BindView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.BaseFragment;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.ClassJoinBeanDao;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.login.ui.LoginActivity;
import com.melderio.mischool.nio.StatusEvent;
import com.melderio.mischool.school.classes.ClassEditRequest;
import com.melderio.mischool.school.classes.ClassInfoResponse;
import com.melderio.mischool.ui.chatui.ui.fragment.ChatFragment;
import com.melderio.mischool.ui.view.CustomTabItemView;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.bottom_tab)
    PageBottomTabLayout mBottomTabLayout;
    @BindView(R.id.main_viewpager)
    ViewPager mViewPager;

    private Context context;
    private ClassFragment classFragment;
    public static boolean isForeground = false;

    private NavigationController bottomNavigation;
    private LoginManager userManager = LoginManager.getInstance();
    private MessageReceiver messageReceiver;
    private FocusListener focusListener;
    private TouchListener touchListener;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always fall outside the 1500 ms window, because the current time minus 0 is
     * huge.
     */
    private long lastBackPressTime = 0;
    /**
     * The same Handler instance must post userStateCheckTask and remove it in onDestroy, or the
     * removal would miss the pending run.
     */
    private Handler handler = new Handler();
    /**
     * Cached so that repeated status events reuse one dialog instead of stacking new ones;
     * onDestroy dismisses it and clears it.
     */
    private SweetAlertDialog sessionExpiredDialog;

    /**
     * Posted from versionUpdateCallBack with a 4000 ms delay and removed in onDestroy if it has
     * not run yet.
     */
    private Runnable userStateCheckTask = new Runnable() {
        @Override
        public void run() {
            LoginManager.getInstance().checkUserState();
        }
    };



    /**
     * Only one listener is kept; calling setFocusListener again replaces the previous one.
     */
    public interface FocusListener {
        void onFocusChanged(boolean hasFocus);
    }

    public void setFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }

    /**
     * Called from dispatchTouchEvent only for ACTION_DOWN, before the normal dispatch of the
     * event.
     */
    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    public void setTouchListener(TouchListener listener){
        this.touchListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only focus gains are forwarded, so the listener is always called with true; focus losses
        // are dropped.
        if (hasFocus) {
            focusListener.onFocusChanged(hasFocus);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger-down of a gesture is forwarded, so a listener sees each tap once
        // instead of every move. The super call below runs in every case, so normal touch handling
        // continues.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(touchListener!=null)touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Kept for the session-expired click handler, where "this" would refer to the anonymous
        // listener rather than the activity.
        context = this;

        registerMessageReceiver();


        classFragment = (ClassFragment) ClassFragment.newInstance();

        // The tab order must match the order of the fragments list, because setupWithViewPager
        // pairs tab i with page i.
        bottomNavigation = mBottomTabLayout.custom()
                .addItem(createTabItem(R.mipmap.ic_tab_daemon, R.mipmap.ic_tab_select_daemon, getResources().getString(R.string.tab_daemon_title)))
                .addItem(createTabItem(R.mipmap.ic_tab_chat, R.mipmap.ic_tab_select_chat, getResources().getString(R.string.tab_chat_title)))
                .addItem(createTabItem(R.mipmap.ic_tab_mine, R.mipmap.ic_tab_select_mine, getResources().getString(R.string.tab_mine_title)))
                .build();

        // Page 0 is the class fragment; pages 1 and 2 come from BaseFragment.createFragment with
        // those indices.
        fragments.add(classFragment);
        fragments.add(BaseFragment.createFragment(1));
        fragments.add(BaseFragment.createFragment(2));

        // The limit equals the page count (3), so every page stays alive once it is created, and
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The adapter hands back the existing instances from the list rather than building a new
        // fragment per position.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        bottomNavigation.setupWithViewPager(mViewPager);

    }

    @Override
    protected void initData() {
        // If no user is stored for the login id, loadUser returns null and no verification request
        // is sent.
        UserBean user = userManager.loadUser(DaemonApplication.getInstance().getLoginUserId());
        if (user != null ) {
            String versionName = PhoneUtils.getVersionName(context);
            userManager.verifyAccount(user.getToken(), versionName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both database queries run again on every onStart, so returning to this screen re-queries
        // the unread and join tables.
        refreshUnreadMessageCount();
        refreshClassJoinCount();
    }

    // The count is computed but not used
    private void refreshClassJoinCount() {
        // Counts ClassJoinBean rows whose Type equals 2.
        DatabaseManager.getInstance().getDaoSession().getClassJoinBeanDao().queryBuilder().where(ClassJoinBeanDao.Properties.Type.eq(2)).count();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleJoinClass(ClassEditRequest response) {
        com.orhanobut.logger.Logger.d("MainActivity joinClassCallback");
        refreshClassJoinCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainQuitClassCallback(ClassInfoResponse response) {
        refreshClassJoinCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageCount(ChatFragment fragment) {
        refreshUnreadMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void versionUpdateCallBack(UserSettingsResponse userSettingsResponse) {
        int code  = userSettingsResponse.getCode();
        com.orhanobut.logger.Logger.d("认证结果: "+code);
        // Codes 0 and 55 schedule the state check after 4000 ms; every other code schedules
        // nothing. For example, code 55 schedules the check and also shows the update dialog,
        // while code 0 only schedules the check.
        if(code==0||code==55) handler.postDelayed(userStateCheckTask,4000);
        // The dialog is shown only when the code is 55.
        if(code!=38&&code==55) showUpdateDialog(userSettingsResponse);
    }

    // The count is computed but not used
    private void refreshUnreadMessageCount() {
        // Counts MessageBean rows whose IsRead equals 0.
        DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder().where(MessageBeanDao.Properties.IsRead.eq(0)).count();
    }

    /**
     * Cancel only dismisses the dialog. Confirm dismisses it and then opens the link returned by
     * getInfo.
     */
    private void showUpdateDialog(final UserSettingsResponse userSettingsResponse) {
        new SweetAlertDialog(this)
                .setTitleText("新版本更新!")
                .setContentText(userSettingsResponse.getUpdateText())
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        openUpdateUrl(userSettingsResponse);
                    }
                })
                .show();
    }

    private void openUpdateUrl(UserSettingsResponse userSettingsResponse) {
        // The info string is parsed as a URI, and ACTION_VIEW lets the system choose an app that
        // can open it.
        Uri uri = Uri.parse(userSettingsResponse.getInfo());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unUserVerify(StatusEvent statusEvent) {
        // Only status code 20 is handled; any other code is ignored.
        if(statusEvent.getCode() == 20){
            // The dialog is built lazily on the first code-20 event and reused after that.
            if(sessionExpiredDialog==null) sessionExpiredDialog= new SweetAlertDialog(this)
                    .setTitleText("温馨提醒")
                    .setContentText("会话过期,请重新登入")
                    .setConfirmText(getResources().getString(R.string.confirm_txt))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // The confirm handler closes every activity, starts LoginActivity, and
                            // then resets the stored login user id to 0L.
                            DaemonApplication.getInstance().finishAllActivities();
                            Intent loginIntent = new Intent(context,  LoginActivity.class);
                            startActivity(loginIntent);
                            DaemonApplication.getInstance().setLoginUserId(0L);
                        }
                    });
            // The isShowing check stops a second show call when several code-20 events arrive
            // while the dialog is already visible.
            if(sessionExpiredDialog!=null&&!sessionExpiredDialog.isShowing()) sessionExpiredDialog.show();
        }
    }


    /**
     * Builds one tab with a normal and a selected icon; its text is gray by default and sky blue
     * when checked.
     */
    private BaseTabItem createTabItem(int iconRes, int slectIconRes, String title) {
        CustomTabItemView tabItem = new CustomTabItemView(this);
        tabItem.initialize(iconRes, slectIconRes, title);
        tabItem.setTextDefaultColor(ContextCompat.getColor(this,R.color.colorGray));
        tabItem.setTextCheckedColor(ContextCompat.getColor(this,R.color.colorSkyBlue));
        return tabItem;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending state check so that it does not run after the activity is destroyed.
        if(handler!=null)handler.removeCallbacks(userStateCheckTask);
        if(messageReceiver!=null) LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        // Dismissing the dialog here keeps it from outliving its activity window.
        if(sessionExpiredDialog!=null) {sessionExpiredDialog.dismiss();
            sessionExpiredDialog =null;
        }
    }

    // Receives the locally broadcast custom messages
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                // Only the single action registered below is handled; its "message" and "extras"
                // strings are read into a builder, and any exception is swallowed.
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    showMsg.append("extras : " + extras + "\n");

                }
            } catch (Exception e) {
            }
        }
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app's
        // process reach the receiver.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,filter);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 1500 ms exit the app. For example, a press at t=10000 shows the hint;
        // a second press at 11000 (a gap of 1000) exits, while one at 12000 (a gap of 2000) shows
        // the hint again.
        if ((currentTime - lastBackPressTime) > 1500) { // 设置按返回键退出
            showShortToast("再按一次退出");
            lastBackPressTime = currentTime;
        } else {
            // The app finishes every activity first, then kills its own process and exits the VM.
            DaemonApplication.getInstance().finishAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

}
