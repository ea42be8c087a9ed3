/*
 * Shows and edits the logged-in user's account: phone number, display name, a gesture-lock switch,
 * rows to bind a new phone number or change the password, and logout. Starting values come from
 * the USER_ID, USER_NUM, USER_PWD and USER_NAME intent extras. The gesture state is read fresh
 * from the local UserBean table whenever it matters. Toggling the switch starts
 * CreateGestureActivity or GestureLoginActivity for a result, and onActivityResult keeps or
 * reverts the switch according to the request code. Name changes and logout go through
 * LoginManager, and their outcomes arrive as EventBus events while the activity is registered,
 * from onStart until onDestroy.
 */
package com.melderio.mischool.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.UserBeanDao;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.ProfileUpdateResponse;
import com.melderio.mischool.login.request.SyncResponse;
import com.melderio.mischool.login.ui.ChangePwdActivity;
import com.melderio.mischool.login.ui.GestureLoginActivity;
import com.melderio.mischool.login.ui.LoginActivity;
import com.melderio.mischool.ui.view.ClearEditText;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.ui.view.SwitchButton;
import com.melderio.mischool.util.EmojiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoActivity extends BaseActivity {

    TextView phoneNumTv;
    TextView userNameTv;
    TextView bindUserNumTv;
    SwitchButton mGesturePwdBtn;

    /**
     * Key for loadUser's database query; it stays 0 when the intent carried no extras.
     */
    private long userId;
    private CustomDialog nameDialog;
    private String userNum;
    private String userPwd;
    private String userName;
    private boolean gestureEnabled = false;
    private LoginManager loginManager;
    private UserBeanDao userBeanDao;
    private UserBean user;
    /**
     * The stored pattern, re-read from the user on each switch change.
     */
    private String gesturePassword;

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // The DAO must be ready before initGestureSwitch, which queries through it.
        userBeanDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        loginManager = LoginManager.getInstance();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getLong("USER_ID");
            // userNum defaults to an empty string when the extra is absent; userPwd and userName
            // are null in that case.
            userNum = extras.getString("USER_NUM", "");
            userPwd = extras.getString("USER_PWD");
            userName = extras.getString("USER_NAME");
        }
        mGesturePwdBtn.setEnableEffect(false);
        initGestureSwitch();
        phoneNumTv.setText(userNum);
        userNameTv.setText(userName);
        bindUserNumTv.setText(userNum);
    }

    @Override
    protected void initData() {


    }


    private void initGestureSwitch() {
        loadUser();
        if (null != user) {
            gestureEnabled = user.getIsOpenGesture();
            // The saved state is applied before the listener is attached, so setting the initial
            // position does not start a gesture flow.
            mGesturePwdBtn.setChecked(gestureEnabled);
        }

        mGesturePwdBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The user row is reloaded because the gesture fields may have been changed by
                // another activity since the last read.
                loadUser();
                if (null == user) {
                    return;
                }
                gesturePassword = user.getGesturePassword();
                // Turning on with a stored pattern confirms it through GestureLoginActivity
                // (request 2), and turning on without one starts CreateGestureActivity (request
                // 1). Turning off with a stored pattern confirms it first, and turning off with
                // none starts nothing.
                if (isChecked) {
                    if (!TextUtils.isEmpty(gesturePassword)) {
                        startGestureLogin(isChecked);
                    } else {
                        Intent createIntent = new Intent(AccountInfoActivity.this, CreateGestureActivity.class);
                        createIntent.putExtra("UserBean", user);
                        startActivityForResult(createIntent, 1);
                    }
                } else {
                    if (!TextUtils.isEmpty(gesturePassword)) {
                        startGestureLogin(isChecked);
                    }
                }
            }
        });

    }

    private void startGestureLogin(boolean isChecked) {
        Intent gestureIntent = new Intent(AccountInfoActivity.this, GestureLoginActivity.class);
        // GestureStatus carries the switch position the user is asking for.
        gestureIntent.putExtra("GestureStatus", isChecked);
        gestureIntent.putExtra("UserBean", user);
        startActivityForResult(gestureIntent, 2);
    }

    private void loadUser() {
        // unique() returns null when no row has this userId, which every caller checks, and throws
        // if several rows match.
        user = userBeanDao.queryBuilder().where(UserBeanDao.Properties.UserId.eq(userId)).unique();
    }

    public void editGestruePassword() {
        loadUser();
        if (null == user) {
            return;
        }
        // With no stored pattern there is nothing to modify, so the user is asked by toast to set
        // one first.
        if (TextUtils.isEmpty(user.getGesturePassword())) {
            showShortToast("请先设置图案密码锁");
        } else {
            Intent gestureIntent = new Intent(AccountInfoActivity.this, GestureLoginActivity.class);
            gestureIntent.putExtra("UserBean", user);
            gestureIntent.putExtra("modifyGesturepwd", true);
            startActivity(gestureIntent);
        }
    }

    public void showUserNameDialog() {
        nameDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.dialog_name_layout)
                .setOnClickListener(R.id.name_cancel_btn, dialogClickListener)
                .setOnClickListener(R.id.name_ok_btn, dialogClickListener)
                .build();
        nameDialog.show();
        // The field is looked up from the dialog that was just shown and kept in nameEt for the OK
        // branch of dialogClickListener.
        nameEt = (ClearEditText) nameDialog.findViewById(R.id.dialog_name_et);
        if (!TextUtils.isEmpty(userName)) {
            nameEt.setText(userName);
            // Places the cursor after the prefilled name.
            nameEt.setSelection(nameEt.getText().toString().length());
        }
    }

    private ClearEditText nameEt;

    /**
     * One listener serves both dialog buttons and tells them apart by view id.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.name_cancel_btn:
                    if (nameDialog != null && nameDialog.isShowing()) {
                        nameDialog.dismiss();
                    }
                    break;
                case R.id.name_ok_btn:
                    if (nameDialog != null && nameDialog.isShowing()) {
                        // The dialog closes before the checks below, so a rejected name only
                        // produces a toast and the user has to reopen the dialog.
                        nameDialog.dismiss();
                        // Trimming means a name made only of spaces, such as "   ", counts as
                        // empty and is rejected.
                        userName = nameEt.getText().toString().trim();
                        if (TextUtils.isEmpty(userName)) {
                            showShortToast("请输入名称");
                            return;
                        }

                        if (EmojiUtils.containsEmoji(userName)) {
                            showShortToast("不支持表情,请重新输入");
                            return;
                        }
                        // The label changes at once; updateNameCallback later only logs success or
                        // shows the server's message.
                        userNameTv.setText(userName);
                        loginManager.updateUserName(userName);
                    }
                    break;
            }
        }
    };

    public void intentBindNumAct() {
        Intent intent = new Intent(AccountInfoActivity.this, BindPhoneActivity.class);
        intent.putExtra("USER_NUM", userNum);
        // Request 3: onActivityResult reads the new number from the USER_NUM extra when result
        // code 4 comes back.
        startActivityForResult(intent, 3);
    }

    public void intentEditPwdAct() {
        Intent intent = new Intent(AccountInfoActivity.this, ChangePwdActivity.class);
        // Request 6: a RESULT_OK result leads to logOutUser in onActivityResult.
        startActivityForResult(intent, 6);
    }

    public void logOutUser() {
        // A false return is reported as a network failure; otherwise the outcome arrives later
        // through userLogOut.
        boolean networkAvailable = loginManager.logout();
        if (!networkAvailable) {
            showShortToast("网络连接失败,请检查网络");
        }
    }

    @Subscribe
    public void updateNameCallback(ProfileUpdateResponse profileUpdateResponse) {
        // Code 0 is only logged; any other code shows the info text from the response.
        if (profileUpdateResponse.getCode() == 0) {
            AppLogger.log("------用户昵称修改成功----");
        } else {
            showShortToast(profileUpdateResponse.getInfo());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 (create): result 2 turns the switch on and any other result turns it off.
        // Request 2 (confirm): any result other than 2 flips the switch back, undoing the user's
        // toggle.
        switch (requestCode) {
            case 1:
                if (resultCode == 2) {
                    mGesturePwdBtn.setChecked(true);
                } else {
                    mGesturePwdBtn.setChecked(false);
                }
                break;
            case 2:
                if (resultCode != 2) {
                    mGesturePwdBtn.setChecked(!mGesturePwdBtn.isChecked());
                }
                break;
            case 3:
                if (resultCode == 4) {
                    // data is read only for result code 4, where the number comes back in
                    // USER_NUM.
                    userNum = data.getStringExtra("USER_NUM");
                    bindUserNumTv.setText(userNum);
                    phoneNumTv.setText(userNum);

                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    logOutUser();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void userLogOut(SyncResponse syncResponse) {
        if (syncResponse.getCode() == 0) {
            // On success the stored login id is reset to 0, every activity is finished, and the
            // logged-in flag is cleared. LoginActivity is then started, and the database is closed
            // last.
            DaemonApplication.getInstance().setLoginUserId(0L);
            DaemonApplication.getInstance().finishAllActivities();
            LoginManager.getInstance().setLoggedIn(false);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            DatabaseManager.getInstance().closeAll();
        } else {
            showShortToast(syncResponse.getInfo());
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, and registering the
        // same subscriber twice with EventBus throws, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy means events still arrive while the activity is stopped
        // in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }
}
