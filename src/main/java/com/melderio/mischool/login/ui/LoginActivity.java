/*
 * Login screen for phone number and password, and the source of the app's first-run agreement
 * consent. The input watchers enable the login button only when both fields have text, and a
 * layout listener hides the register and agreement rows while the soft keyboard takes up the
 * screen. The agreement consent is stored under the IsFirstIn preference, either from the dialog
 * started in onStart or from a ticked box at login. The login answer arrives as EventBus events
 * while the activity is registered between onStart and onDestroy; a verification code of 38 shows
 * a forced update dialog.
 */
package com.melderio.mischool.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.UserBeanDao;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.LoginResponse;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.mine.CreateGestureActivity;
import com.melderio.mischool.mine.QuickStartActivity;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.ui.view.ClearEditText;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.sweetalterview.AlertPromptDialog;
import com.melderio.mischool.util.DensityUtil;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.PhoneUtils;
import com.melderio.mischool.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone and password login. loginUser leads to a LoginResponse, then verifyAccount, then a
 * UserSettingsResponse. openNextScreen then chooses the next screen.
 */
public class LoginActivity extends BaseActivity {
    RelativeLayout rootLayout;
    ClearEditText mPhoneEt;
    ClearEditText mPwdEt;
    TextView mLoginBtn;
    LinearLayout regLayout;
    LinearLayout agreeLayout;
    LinearLayout loginLayout;
    CheckBox mReadCb;
    TextView mReadTv;

    private Context context;
    /**
     * Read from the TYPE extra and -1 when it is missing; GestureLoginActivity sends 1 after a
     * gesture reset.
     */
    private int loginType;
    private long userId;
    private LoginManager loginManager;
    /**
     * Guards the agreement dialog against reopening on each onStart of this instance, for example
     * when the dialog closes and this screen starts again.
     */
    private boolean dialogShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initViews() {
        context = this;

        //输入框输入状态绑定
        mPhoneEt.addTextChangedListener(new LoginInputWatcher());
        // Both fields share the same watcher type, so editing either one updates the button state.
        mPwdEt.addTextChangedListener(new LoginInputWatcher());

        String lastUser = DaemonApplication.getInstance().getLastLoginUser();

        // Setting the text also runs the watchers added above, so the button state matches the
        // prefilled number.
        mPhoneEt.setText(lastUser);


        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmojiUtils.hideSoftKeyboard(LoginActivity.this, view);
            }
        });

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // The root view's height minus this layout's height is the space other
                        // content takes. For example, a 2000 px root with a 1300 px layout gives
                        // 700, which is compared with the pixel size of 200 dp.
                        int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                        if(heightDiff > DensityUtil.dpToPx(context, 200)) { // if more than 200 dp, its probably a keyboard...
                            regLayout.setVisibility(View.GONE);
                            agreeLayout.setVisibility(View.GONE);
                        }else{
                            // The rows come back 200 ms after the keyboard is gone rather than at
                            // once; they are null-checked because the runnable runs after that
                            // delay.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (regLayout != null)
                                    regLayout.setVisibility(View.VISIBLE);
                                    if (agreeLayout != null)
                                    agreeLayout.setVisibility(View.VISIBLE);
                                }
                            }, 200);
                        }
                    }
                });

        String fullStr = mReadTv.getText().toString();
        Spannable sp = new SpannableString(fullStr);
        // Two clickable ranges of the agreement text: characters 7 to 16 open the service
        // agreement and 17 to the end open the privacy agreement, each in QuickStartActivity with
        // a title and URL extra. Changing the text in the layout needs these offsets changed too.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, QuickStartActivity.class);
                intent.putExtra("common_url_title", "声明及服务协议");
                intent.putExtra("common_url", "http://edu.portal.example/documents/teacherServiceAgreement.html");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws each link range blue and underlined on top of the default link style.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, 7,16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //超链接
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, QuickStartActivity.class);
                intent.putExtra("common_url_title", "隐私协议");
                intent.putExtra("common_url", "http://edu.portal.example/documents/teacherPrivacyAgreement.html");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        }, 17,fullStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mReadTv.setText(sp);
        // Without LinkMovementMethod the ClickableSpans get no touch events and the links do
        // nothing.
        mReadTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        loginType = intent.getIntExtra("TYPE",-1);
        loginManager = LoginManager.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The flag is flipped only when the dialog returns an accepted result. The dialog opens
        // once per activity instance.
        boolean isFirstIn = (boolean)PreferenceUtils.get(this,"IsFirstIn",true);
        if(isFirstIn){
            if(dialogShown){
                return;
            }
            dialogShown = true;
            Intent intent = new Intent(context, AgreementDialogActivity.class);
            // Request code 12 is the one onActivityResult checks to store the consent.
            startActivityForResult(intent,12);
        }else {
            // Consent is already stored, so the box starts out ticked.
            mReadCb.setChecked(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private class LoginInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(mPhoneEt.getText()) && !TextUtils.isEmpty(mPwdEt.getText())) {
                mLoginBtn.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_login_btn));
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.login_btn_bg));
                mLoginBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Starts a login; the result comes later as a LoginResponse event to onLoginCallback.
     */
    public void loginUser() {
        EmojiUtils.hideSoftKeyboard(this, mLoginBtn);
        String phoneNum = mPhoneEt.getText().toString();
        String password = mPwdEt.getText().toString();
        // The number is saved as the last user before validation, so even a rejected attempt
        // prefills it next time.
        DaemonApplication.getInstance().setLastLoginUser(phoneNum);
        if(TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(password)){
            showShortToast("手机号或密码不能为空");
            return;
        }
        //同意声明及服务协议
        if(!mReadCb.isChecked()){
            showShortToast("您需勾选同意《声明及服务协议》和《隐私协议》才能登录！");
            return;
        }
        // A ticked box is consent too, so the next start goes past the guide.
        PreferenceUtils.put(this,"IsFirstIn",false);
        String deviceId = PhoneUtils.getDeviceId(this);
        showLoading();
        // A false return means the request could not be sent; the progress shown just above is
        // dismissed again.
        if(!loginManager.login(phoneNum, password,deviceId)){
            dismissProgress();
            showShortToast("服务器未连接上，请稍后再试");
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCallback(LoginResponse response) {
        // The id is saved first, because openNextScreen looks the user up by it after verification.
        if (response.getCode() == 0) {
            userId = response.getUserId();
            DaemonApplication.getInstance().setLoginUserId(userId);
            loginManager.verifyAccount(response.getToken(), PhoneUtils.getVersionName(this));
        } else {
            dismissProgress();
            // The server's info text is shown after the failure prefix.
            MessageBar.show(this,  "登录失败:" + response.getInfo(), 0).animateIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifyCallBack(UserSettingsResponse response) {
        // The progress indicator started in loginUser is dismissed for every result code.
        dismissProgress();
        // Codes 0 and 55 both count as success and go on to the next screen.
        if (response.getCode() == 0 || response.getCode() == 55) {
            openNextScreen();
        } else if (response.getCode() == 38) {//有新版本时，提示更新
            showUpdateDialog(response);
        } else {
            showShortToast(response.getInfo());
        }
    }

    /**
     * The dialog can't be cancelled. Confirm opens the download link, waits one second and then
     * ends the process, so the old version can't be used any further.
     */
    private void showUpdateDialog(final UserSettingsResponse response) {

        final AlertPromptDialog dialog = new AlertPromptDialog(LoginActivity.this)
                .setTitleText("新版本更新!")
                .setContentText(response.getUpdateText())
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new AlertPromptDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertPromptDialog alertDialog) {
                        alertDialog.dismiss();

                        //跳转到地址更新,然后退出
                        openDownloadUrl(response);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 跳转网址下载安装包
     */
    private void openDownloadUrl(UserSettingsResponse response) {
        // For code 38 the response's info field is read as the download URL.
        Uri uri = Uri.parse(response.getInfo());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Looks up the local record of the id saved in onLoginCallback. A user with gesture login on
     * but no stored gesture is sent to create one; all others go to MainActivity. With no local
     * record nothing opens, and the user stays on this screen.
     */
    private void openNextScreen() {
        UserBeanDao userDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        UserBean userBean = userDao.queryBuilder().where(UserBeanDao.Properties.UserId.eq(userId)).unique();
        AppLogger.debug("verifySucess UserId" + userId + " userBean" + userBean);
        if(userBean!=null){
            if(userBean.getIsOpenGesture() && TextUtils.isEmpty(userBean.getGesturePassword())){
                Intent intent = new Intent();
                intent.setClass(this,CreateGestureActivity.class);
                intent.putExtra("UserBean", userBean);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("userbean", userBean);
                // SINGLE_TOP reuses a MainActivity already at the top instead of stacking a second
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }
    }


    public void intentForgetUser() {
        Intent forgetIntent = new Intent(this, ForgetPwdActivity.class);
        startActivity(forgetIntent);
    }

    public void intentRegister() {
        Intent regIntent = new Intent(this, RegisterActivity.class);
        startActivity(regIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Only an accepted agreement dialog stores consent and ticks the box; any other result
        // leaves IsFirstIn true, so the next new instance asks again.
        if(requestCode == 12 && resultCode == RESULT_OK){
            PreferenceUtils.put(this,"IsFirstIn",false);
            mReadCb.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so a destroyed screen gets no login events.
        EventBus.getDefault().unregister(this);
    }

}
