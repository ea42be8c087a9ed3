/*
 * Lets the user change the phone number on their account in two stages: first request a
 * verification code for a new number, then confirm the change. initViews shows the current number
 * from the USER_NUM extra, and enables the send button once the number field has text. On click,
 * the send button validates the number, starts the countdown and asks LoginManager for a code. The
 * code arrives through getVerifyCodeCallback, which stores it. bindUserPhone checks the typed code
 * and number against the stored code and bindPhone, then calls updatePhone. changePhoneCallback
 * returns the new number to the caller and closes the screen.
 */
package com.melderio.mischool.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.ProfileUpdateResponse;
import com.melderio.mischool.login.request.SessionResponse;
import com.melderio.mischool.ui.view.CountdownButton;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.PhoneUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity {

    Toolbar              mToolBar;
    TextView             currentNumTv;
    MaterialEditText     mBindNumEt;
    CountdownButton      mSendVerifyCodeBtn;
    MaterialEditText     mVerifyCodeEt;

    /**
     * Read from the launching intent's USER_NUM extra; when it is null or empty, the
     * current-number label keeps its layout text.
     */
    private String       userNum;
    private LoginManager loginManager;
    private Context      context;
    /**
     * Holds the trimmed number from the last send click, even if that click was then rejected.
     * bindUserPhone requires the typed number to match it, and changePhoneCallback returns it.
     */
    private String       bindPhone;
    /**
     * True while the send button is in its enabled look, so the watcher only swaps the background
     * when the field changes between empty and non-empty.
     */
    private boolean      hasPhoneInput = false;
    /**
     * Stays null until a SessionResponse with code 0 arrives, so bindUserPhone can tell the user
     * to send a code first.
     */
    private String       serverVerifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar);
        context = this;
        loginManager = LoginManager.getInstance();
        userNum = getIntent().getStringExtra("USER_NUM");

        if (userNum != null && !"".equals(userNum)) {
            currentNumTv.setText(String.format(getString(R.string
                    .bind_current_phone_txt), userNum));
        }
        mBindNumEt.addTextChangedListener(new BindNumWatcher());
        mSendVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the checks, so bindUserPhone later compares against exactly the
                // number used by this click.
                bindPhone = mBindNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(bindPhone)) {
                    showShortToast("请输入手机号");
                    return;
                }
                if (!PhoneUtils.isValidPhone(bindPhone)) {
                    showShortToast("请输入正确的手机号");
                    return;
                }
                EmojiUtils.hideSoftKeyboard(context, v);
                // The countdown starts before the request, so it also runs when requestVerifyCode
                // returns false.
                mSendVerifyCodeBtn.startCountdown();
                String deviceId = PhoneUtils.getDeviceId(context);
                // False means the request was not sent. Otherwise the reply comes later through
                // getVerifyCodeCallback.
                if (!loginManager.requestVerifyCode(bindPhone, 5, deviceId)) {
                    showShortToast("网络未连接,请重试!");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Delivered on the main thread. Code 0 counts as success, and any other code shows the
     * server's info and keeps the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePhoneCallback(ProfileUpdateResponse response) {
        dismissProgress();
        if (response.getCode() == 0) {
            AppLogger.log("------用户手机号码修改成功----");
            Intent intent = new Intent();
            intent.putExtra("USER_NUM", bindPhone);
            // Result code 4 carries the new number under USER_NUM, the same key this screen reads
            // when it starts.
            setResult(4, intent);
            finish();
        } else {
            showShortToast(response.getInfo());
        }
    }

    /**
     * A nonzero code shows the server's info and leaves any code stored earlier in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyCodeCallback(SessionResponse sessionResponse) {
        if (sessionResponse.getCode() == 0) {
            serverVerifyCode = sessionResponse.getVerifyCode();
        } else {
            showShortToast(sessionResponse.getInfo());
        }
    }


    /**
     * Checks run in order: both fields filled, code matches the stored one, number matches the one
     * the code was sent to. Only then is updatePhone called.
     */
    public void bindUserPhone() {
        String verifyCode = mVerifyCodeEt.getText().toString();
        String phone = mBindNumEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            MessageBar.show(context, getString(R.string.phone_code_not_empty), 0)
                    .animateIn();

            return;
        }
        // verifyCode is non-empty here, so the message depends on serverVerifyCode. If it is null
        // (no code received yet), the prompt asks the user to send a code; typing 1234 against a
        // stored 5678 gives the wrong-code prompt.
        if (!verifyCode.equals(serverVerifyCode)) {
            String str = TextUtils.isEmpty(verifyCode) ? "请输入验证码" : "请输入正确的验证码";
            str = TextUtils.isEmpty(serverVerifyCode) ? "请点击发送验证码" : str;
            showShortToast(str);
            return;
        }

        // Rejects a number edited after the code was sent, since the code belongs to bindPhone.
        if (!phone.equals(bindPhone)) {
            showShortToast("请确认当前手机号是否是发送验证码的手机");
            return;
        }
        if (verifyCode.equals(serverVerifyCode)) {
            showLoading();
            // On false the loading indicator is dismissed here; otherwise changePhoneCallback
            // dismisses it when the response arrives.
            if (!loginManager.updatePhone(bindPhone)) {
                showShortToast("服务器忙,请重试");
                dismissProgress();
            }
        } else {
            MessageBar.show(context, getString(R.string
                    .error_verify_code_txt), 0).animateIn();
        }
    }

    /**
     * Switches the send button between disabled and enabled looks as the number field becomes
     * empty or non-empty.
     */
    private class BindNumWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable text = mBindNumEt.getText();
            // An empty field greys out the button, makes it unclickable and resets the flag, so
            // the next character enables it again.
            if (TextUtils.isEmpty(text)) {
                hasPhoneInput = false;
                mSendVerifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_default_btn));
                mSendVerifyCodeBtn.setClickable(false);
                return;
            }
            // Already enabled, so further keystrokes skip re-setting the drawable.
            if (hasPhoneInput) return;
            hasPhoneInput = true;
            mSendVerifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_login_btn));
            mSendVerifyCodeBtn.setClickable(true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
