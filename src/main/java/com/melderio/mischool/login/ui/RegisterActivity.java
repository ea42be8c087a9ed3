/*
 * Drives phone-number registration. Tapping the countdown button validates the phone, starts the
 * countdown and requests a verification code; the code returned in the SessionResponse event is
 * stored and later compared locally with what the user typed. userRegister checks, in order, the
 * phone, the code, the password, its confirmation, that the phone still matches the one the code
 * was sent to, and the school code. It stops at the first failure with a toast and otherwise calls
 * LoginManager.register. A SyncTimeResponse event reports the result, closing the screen 800 ms
 * after success.
 */
package com.melderio.mischool.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.SessionResponse;
import com.melderio.mischool.login.request.SyncTimeResponse;
import com.melderio.mischool.ui.view.CountdownButton;
import com.melderio.mischool.util.PhoneUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {

    /**
     * verifyCode is the server-sent code and phone the number it was requested for; both stay null
     * until a code request, so registration cannot pass before one.
     */
    private String verifyCode, phone, password;
    private LoginManager loginManager;

    CountdownButton mCountdownButton;
    MaterialEditText mPhoneEt;
    EditText mVerifyCodeEt;
    MaterialEditText mPwdEt;
    MaterialEditText mPwdAgainEt;
    MaterialEditText mSchOnlyCodeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager = LoginManager.getInstance();
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // The watcher enables the countdown button only while the phone field has text.
        mPhoneEt.addTextChangedListener(new PhoneTextWatcher());
        mCountdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = mPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast(getResources().getString(R.string.please_input_phone));
                    return;
                }
                if (PhoneUtils.isValidPhone(phone)) {
                    // The countdown starts before the request, so it runs even when
                    // requestVerifyCode reports no network and the toast below is shown.
                    mCountdownButton.startCountdown();
                    /**获取验证码*/
                    String deviceId = PhoneUtils.getDeviceId(RegisterActivity.this);
                    // A false return from requestVerifyCode is treated as no network connection.
                    if (!loginManager.requestVerifyCode(phone, 0, deviceId)) showShortToast("网络未连接,请重试!");
                } else {
                    String msg = TextUtils.isEmpty(phone) ? "请输入手机号" : "请输入有效的手机号码";
                    showShortToast(msg);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyCodeCallback(SessionResponse res) {
        if (res.getCode() == 0) {
            // Kept for the local comparison in userRegister; a new request replaces the previous
            // code.
            verifyCode = res.getVerifyCode();
        } else {
            showShortToast(res.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerUserCallback(SyncTimeResponse res) {
        if (res.getCode() == 0) {
            showShortToast("恭喜您!注册成功!");
            Handler handler = new Handler();
            // Posted on a Handler created on the main thread, so the screen closes there 800 ms
            // after the success toast.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 800);
        } else {
            showShortToast(res.getInfo());
        }
    }

    public void userRegister() {
        String registerPhone = mPhoneEt.getText().toString().trim();
        if (!PhoneUtils.isValidPhone(registerPhone)) {
            String msg = TextUtils.isEmpty(registerPhone) ? "请输入手机号" : "请输入有效的手机号码";
            showShortToast(msg);
            return;
        }
        String verifyCodeText = mVerifyCodeEt.getText().toString();
        // String.equals with a null verifyCode is false, so before any code arrives every input
        // fails here and msg2 asks the user to request a code first.
        if (!verifyCodeText.equals(verifyCode)) {
            String msg = TextUtils.isEmpty(verifyCodeText) ? "请输入验证码" : "请输入正确的验证码";
            String msg2 = TextUtils.isEmpty(verifyCode) ? "请点击发送验证码" : msg;
            showShortToast(msg2);
            return;
        }
        password = mPwdEt.getText().toString();
        // Accepts 8 to 16 ASCII letters and digits that are neither all digits nor all letters:
        // abc12345 passes, 12345678 and abcdefgh fail the lookaheads, and abc1234 is too short.
        if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")) {
            String msg = TextUtils.isEmpty(password) ? "请输入密码" : "请输入有效的密码";
            showShortToast(msg);
            return;
        }
        String pasword2 = mPwdAgainEt.getText().toString();
        if (!password.equals(pasword2)) {
            String msg = TextUtils.isEmpty(pasword2) ? "请输入确认密码" : "输入两次密码不一致";
            showShortToast(msg);
            return;
        }
        // phone holds the number used when the code was requested, so editing the field afterwards
        // is rejected here even if the code matched.
        if (!registerPhone.equals(phone)) {
            showShortToast("请确认手机号是否是发送验证码的手机号");
            return;
        }
        String schoolCode = mSchOnlyCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(schoolCode)) {
            showShortToast("请输入学校唯一码");
            return;
        }
        loginManager.register(phone, PhoneUtils.getDeviceId(this), password, PhoneUtils.getDeviceModel(), schoolCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so the check lets onStart
        // run repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_layout;
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s; when it is empty the button gets the
            // login_btn_bg background and stops accepting clicks.
            boolean isEmpty = TextUtils.isEmpty(mPhoneEt.getText());
            if (isEmpty) {
                mCountdownButton.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.login_btn_bg));
                mCountdownButton.setClickable(false);
            } else {
                mCountdownButton.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.shape_login_btn));
                mCountdownButton.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
