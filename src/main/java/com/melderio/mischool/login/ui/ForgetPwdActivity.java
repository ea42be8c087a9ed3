/*
 * Resets a forgotten password in two round trips through LoginManager, whose replies arrive as
 * EventBus events on the main thread. Tapping the countdown button checks the phone number, starts
 * the countdown and requests a code for that phone and this device's id. getVerifyCodeCallback
 * stores the code the server returns. userForgetPwd checks the typed code against the stored one,
 * the new password and its repeat, and that the phone is unchanged, then calls resetPassword.
 * forgetUserCallback shows the outcome.
 */
package com.melderio.mischool.login.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.SessionResponse;
import com.melderio.mischool.login.request.TimestampResponse;
import com.melderio.mischool.ui.view.CountdownButton;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.PhoneUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity {

    CountdownButton mCountdownButton;
    MaterialEditText mPhoneEt;
    MaterialEditText mVerifyCodeEt;
    MaterialEditText mForgetNewPwdEt;
    MaterialEditText mPwdAgainEt;
    /**
     * The number the code was requested for, not the current field text; userForgetPwd compares
     * the two.
     */
    private String phone;
    /**
     * Stays null until a code reply with code 0 arrives, which blocks userForgetPwd until then.
     */
    private String verifyCode;
    private String newPwd;
    private LoginManager accountRepository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        accountRepository = LoginManager.getInstance();
        mPhoneEt.addTextChangedListener(new PhoneTextWatcher());
        mCountdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiUtils.hideSoftKeyboard(ForgetPwdActivity.this, v);
                phone = mPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast(getResources().getString(R.string.please_input_phone));
                    return;
                }
                if (!PhoneUtils.isValidPhone(phone)) {
                    showShortToast("请输入有效的手机号");
                    return;
                }
                // The countdown starts before the request, so it keeps running even when the
                // request fails and the network toast appears.
                mCountdownButton.startCountdown();
                String deviceId = PhoneUtils.getDeviceId(ForgetPwdActivity.this);
                boolean status = accountRepository.requestVerifyCode(phone, 1, deviceId);
                // A false return from requestVerifyCode is treated as no network connection.
                if (!status) {
                    showShortToast("网络未连接,请重试!");
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyCodeCallback(SessionResponse response) {
        if (response.getCode() == 0) {
            // The returned code is kept in memory and compared on the device in userForgetPwd.
            verifyCode = response.getVerifyCode();
        } else {
            showShortToast(response.getInfo());
        }
    }

    public void userForgetPwd() {
        // Unlike the code button, an empty phone field here falls straight to the validity check
        // and its message.
        String inputPhone = mPhoneEt.getText().toString().trim();
        if (!PhoneUtils.isValidPhone(inputPhone)) {
            showShortToast("请输入有效的手机号码");
            return;
        }
        String inputCode = mVerifyCodeEt.getText().toString().trim();
        // An empty verifyCode means no successful code reply has arrived yet, so the user is told
        // to request one.
        if (TextUtils.isEmpty(verifyCode)) {
            showShortToast("请发送验证码");
            return;
        }
        if (!inputCode.equals(verifyCode)) {
            showShortToast("请输入正确的验证码");
            return;
        }
        // Here the new password is trimmed before the pattern check, so leading or trailing spaces
        // are dropped rather than rejected.
        newPwd = mForgetNewPwdEt.getText().toString().trim();
        // 8 to 16 letters and digits, neither only digits nor only letters
        if (!newPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")) {
            showShortToast("请输入有效的密码");
            return;
        }
        String inputPwdAgain = mPwdAgainEt.getText().toString().trim();
        if (!newPwd.equals(inputPwdAgain)) {
            showShortToast("输入两次密码不一致");
            return;
        }
        // The phone check comes last: if a code was requested for one number and the field was
        // then changed to another valid number, the reset is refused even when the code matches.
        if (!inputPhone.equals(phone)) {
            showShortToast("请确认手机号是否是发送验证码的手机号");
            return;
        }

        // Only the phone and new password go to resetPassword; the verification code is not
        // passed.
        boolean status = accountRepository.resetPassword(phone, newPwd);
        if (!status) {
            showShortToast("服务器连接失败,请重试");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forgetUserCallback(TimestampResponse response) {
        // On success, confirming the dialog finishes the screen without setting a result.
        if (response.getCode() == 0) {
            new SweetAlertDialog(ForgetPwdActivity.this, 2)
                    .setTitleText("提示")
                    .setContentText("修改成功!")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    })
                    .show();
        } else {
            showShortToast(response.getInfo());
        }
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This reads the field itself instead of s, which holds the same text. It runs only
            // when the text changes, so before the first edit the button keeps whatever state the
            // layout gives it.
            if (TextUtils.isEmpty(mPhoneEt.getText())) {
                mCountdownButton.setBackground(ContextCompat.getDrawable(ForgetPwdActivity.this,
                        R.drawable.login_btn_bg));
                mCountdownButton.setClickable(false);
            } else {
                mCountdownButton.setBackground(ContextCompat.getDrawable(ForgetPwdActivity.this,
                        R.drawable.shape_login_btn));
                mCountdownButton.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times during the activity's life, and EventBus throws on a second
        // registration, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
