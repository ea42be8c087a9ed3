/*
 * Lets a signed-in user change the password. changePwd checks that the old password is not empty,
 * that the new one matches the letters-and-digits rule, and that the repeat equals it. It then
 * passes both to LoginManager.changePassword. The server's answer arrives later as an
 * EmptyResponse on EventBus and is handled on the main thread by changePwdCallback.
 */
package com.melderio.mischool.login.ui;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.login.request.EmptyResponse;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePwdActivity extends BaseActivity {

    MaterialEditText mOldPwdEt;
    MaterialEditText mNewPwdEt;
    MaterialEditText mNewAgainPwdEt;
    /**
     * Set only by changePwd, right before validation; neither value is read again after the
     * request is sent.
     */
    private String oldPwd;
    private String newPwd;
    private LoginManager accountRepository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        accountRepository = LoginManager.getInstance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePwdCallback(EmptyResponse response) {
        // A code of 0 means success; any other code shows the server's info text as a toast and
        // keeps the screen open.
        if (response.getCode() == 0) {
            new SweetAlertDialog(this, 2)
                    .setTitleText("恭喜您")
                    .setContentText("修改密码成功!")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // RESULT_OK is set only once the user confirms the success dialog, so
                            // backing out earlier returns no result.
                            setResult(RESULT_OK);
                            finish();
                        }
                    })
                    .show();
        } else {
            showShortToast(response.getInfo());
        }
    }

    public void changePwd() {
        // Only the old password is trimmed; the new one and its repeat are used as typed, so a
        // stray space in them fails the pattern below.
        oldPwd = mOldPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            showShortToast("请输入原密码");
            return;
        }
        newPwd = mNewPwdEt.getText().toString();
        // 8 to 16 letters and digits, neither only digits nor only letters
        if (TextUtils.isEmpty(newPwd) || !newPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")) {
            showShortToast("请输入有效的新密码");
            return;
        }
        String newAgainPwd = mNewAgainPwdEt.getText().toString();
        if (!newPwd.equals(newAgainPwd)) {
            showShortToast("输入两次密码不一致");
            return;
        }
        // The new password is passed first and the old one second.
        accountRepository.changePassword(newPwd, oldPwd);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again every time the screen returns to the foreground, and EventBus throws
        // if the same subscriber registers twice, hence the check.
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
