/*
 * Confirms a PC sign-in requested by a scanned QR code. initData reads the scanned value from the
 * intent extra uniconn_value and, if it is non-empty, asks the user to allow the login. Confirming
 * sends the value through LoginManager.sendAuthToken and shows a loading indicator. The outcome
 * arrives as a CommonResponse event on the main thread: code 0 closes the screen with result 307,
 * and any other code shows the server's info text.
 */
package com.melderio.mischool.login.ui;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.login.request.CommonResponse;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PC端登录页面
 */
public class PcLoginActivity extends BaseActivity {

    /**
     * Scanned payload from the launching intent; it is the value sent to the server on confirm.
     */
    private String uniconnValue;
    private LoginManager loginManager;

    /**
     * Assigned by PcLoginActivity_ViewBinding.
     */
    TextView mEditDoneTv;

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
    }

    @Override
    protected void initData() {
        loginManager = LoginManager.getInstance();
        uniconnValue = getIntent().getStringExtra("uniconn_value");
        if (!TextUtils.isEmpty(uniconnValue)) {
            showConfirmDialog();
        } else {
            // An empty or missing extra only shows a toast; the activity stays open with no
            // dialog.
            showShortToast("二维码扫描错误，请重试");
        }
    }

    private void showConfirmDialog() {
        new SweetAlertDialog(this)
                .setTitleText("PC端登录")
                .setContentText("是否确定允许PC端帐号登录?")
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Declining closes the activity without sending anything.
                        finish();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The request result is not returned here; pcLoginCallback handles it when
                        // the response event is posted.
                        loginManager.sendAuthToken(uniconnValue);
                        showLoading();
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pcLoginCallback(CommonResponse res) {
        // The loading indicator is dismissed for both success and failure.
        dismissProgress();
        if (res.getCode() == 0) {
            Logger.d("pcLoginCallback");
            setResult(307);
            finish();
        } else {
            showShortToast("PC登录失败："+res.getInfo());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_login;
    }
}
