/*
 * Shows the splash screen and decides where the app starts. onCreate drops a duplicate launcher
 * start, subscribes to NioClient connection events and preloads the saved user. onStart schedules
 * EventBus registration after 500 ms, and navigation after 1 s when permission request 11 is
 * already satisfied or after 10 s otherwise; the permission callbacks can navigate sooner.
 * Navigation goes to the guide on first launch, or routes by the stored login user id to the main
 * screen, gesture login, login or a forced-logout dialog. isNavigated stops a second route once
 * one has run.
 */
package com.melderio.mischool.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.PageIndex;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.nio.NioClient;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.PermissionUtils;
import com.melderio.mischool.util.PreferenceUtils;
import com.melderio.mischool.util.SessionManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity implements NioClient.ConnectionListener, PermissionUtils.PermissionCallback {

    /**
     * Created on the main thread, so every posted runnable runs there; onDestroy removes all of
     * them.
     */
    Handler handler = new Handler();
    /**
     * Login user id from DaemonApplication: above 0 means a stored user, -1 leads to the
     * forced-logout dialog, and anything else leads to login.
     */
    private long userId;
    private UserBean user;
    /**
     * Set once routing has run; later timer, permission or verify calls then return early.
     */
    private boolean isNavigated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // A launcher MAIN intent reaching a non-root activity means the app's task already
            // exists, so finishing here returns the user to that task's current screen instead of
            // stacking a new splash.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        NioClient.getInstance().addConnectionListener(this);

        // The user loaded here is loaded again by routeByLocalUser, and routeAfterVerify also
        // re-reads userId.
        userId = DaemonApplication.getInstance().getLoginUserId();
        if (userId > 0) {
            DatabaseManager.getInstance().getDaoMaster();
            user = LoginManager.getInstance().loadUser(userId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 延迟注册事件总线
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerEventBus();
            }
        }, 500);

        // 已有权限时较快跳转，否则等待权限回调
        if (PermissionUtils.checkPermission(this, 11)) {
            // With the permission already held, navigation follows after 1 s; otherwise the 10 s
            // timer below is only a fallback in case neither permission callback arrives first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateAfterSplash();
                }
            }, 1000);
        }
        else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateAfterSplash();
                }
            }, 10000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs 500 ms after onStart; a UserSettingsResponse posted before then is not delivered to
     * onVerifyCallback, and the isRegistered check keeps repeated onStart calls from registering
     * twice.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    private void navigateAfterSplash() {
        // Returns at once if a timer, a permission callback or onVerifyCallback has already
        // routed.
        if (isNavigated) return;
        PageIndex.getInstance().setIndex(1);
        // IsFirstIn defaults to true, so a fresh install with no stored preference sees the guide.
        if ((Boolean)PreferenceUtils.get(this, "IsFirstIn", true)){
            // 首次启动，显示引导页
            gotoGuide();
        } else{
            //本地优先登录
            routeByLocalUser();
        }
        isNavigated = true;
    }


    private void showForceLogoutDialog() {
        // Non-cancelable, so the only way out is the confirm button, which resets the stored login
        // user id to 0 before opening the login screen.
        SweetAlertDialog mAlertDialog = new SweetAlertDialog(SplashActivity.this, 3)
                .setTitleText("退出提醒")
                .setContentText("帐号已在别处登录，请重新登录")
                .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // 设置用户未登录状态
                        DaemonApplication.getInstance().setLoginUserId(0L);
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
    }

    private void routeByLocalUser() {
        if (userId > 0) {
            user = LoginManager.getInstance().loadUser(userId);
            // A stored user needs a non-empty token to be treated as logged in; the session and
            // login flag are set before routeAfterVerify loads the user again.
            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                SessionManager.getInstance().setCurrentUser(user);
                LoginManager.getInstance().setLoggedIn(true);
                routeAfterVerify();
            } else {
                gotoLogin();
            }
        } else if (userId == -1L) {
            // -1 is the only id that leads to the forced-logout dialog; 0 and other negatives go
            // to login.
            showForceLogoutDialog();
        } else {
            gotoLogin();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyCallback(UserSettingsResponse response) {
        // isNavigated is set before routing, so a late timer cannot route again.
        if (isNavigated) return;
        isNavigated = true;
        int code = response.getCode();
        Logger.d("认证结果: " + code);
        // Codes 0, 38 and 55 all count as a successful check; any other code sends the user to
        // login.
        if (code == 0 || code == 38 || code == 55) {
            routeAfterVerify();
        } else {
            Logger.d("认证失败: " + response.getInfo());
            gotoLogin();
        }
    }

    private void routeAfterVerify() {
        userId = DaemonApplication.getInstance().getLoginUserId();
        if (userId > 0) {
            user = LoginManager.getInstance().loadUser(userId);
            if (user != null) {
                // Gesture login enabled without a saved gesture password falls back to the login
                // screen.
                if (user.getIsOpenGesture()) {
                    if (TextUtils.isEmpty(user.getGesturePassword())) {
                        gotoLogin();
                    } else {
                        // MainActivity is started before GestureLoginActivity, so the gesture
                        // screen lies on top of it in the task.
                        gotoMain();
                        gotoGestureLogin();
                    }
                } else {
                    gotoMain();
                }
            } else {
                gotoLogin();
            }
        } else if (userId == -1L) {
            showForceLogoutDialog();
        } else {
            gotoLogin();
        }
    }


    private void gotoGestureLogin() {
        Intent intent = new Intent(SplashActivity.this, GestureLoginActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("is_disable_backpressed", true);
        startActivity(intent);
        finish();
    }

    private void gotoMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoLogin() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoGuide() {
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 500 ms, 1 s and 10 s runnables so none runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        NioClient.getInstance().removeConnectionListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConnectionStatus(int currentConnectStatus, int errorCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        if (requestCode == 11) {
            navigateAfterSplash();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean allDenied) {
        if (requestCode == 11) {
            // Denial still continues to routing after the message bar appears.
            MessageBar.show(this, "为了您更好的使用,请允许请求的权限", 0).animateIn();
            navigateAfterSplash();
        }
    }
}
