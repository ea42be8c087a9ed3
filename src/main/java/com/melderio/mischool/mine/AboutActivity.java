/*
 * Shows the About screen with the toolbar title and the installed version name, and exposes click
 * handlers that AboutActivity_ViewBinding wires to rows. The handlers dial the service phone, open
 * the service and privacy agreement pages in QuickStartActivity, open CompanyIntroActivity, or ask
 * LoginManager to verify the account against the current version. checkVersion only sends that
 * request. The UserSettingsResponse arrives later through the EventBus subscriber on the main
 * thread, which either toasts that the app is current (code 0) or shows an update dialog whose
 * confirm button opens the address carried in the response.
 */
package com.melderio.mischool.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.PhoneUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    /**
     * Package-private so AboutActivity_ViewBinding can assign these views before initViews uses
     * them; unbind sets them back to null.
     */
    Toolbar toolbar;
    TextView mTitle;
    TextView mCurrentVersionTv;
    RelativeLayout emailRl;
    RelativeLayout serviceRl;


    private Context context;
    //=====请求数据用到的==
    private LoginManager loginManager = LoginManager.getInstance();

    @Override
    protected void initViews() {
        // The Intent builders and PhoneUtils calls below read this field, and it is set only here,
        // so they assume initViews has already run.
        context = this;
        setupToolbar(toolbar);
        mTitle.setText(R.string.about_me);
    }

    @Override
    protected void initData() {
        // A null or empty version name leaves whatever text the layout gave the view.
        String version = PhoneUtils.getVersionName(context);
        if (!TextUtils.isEmpty(version))
            mCurrentVersionTv.setText(version);
    }

    public void callServicePhone(){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the dialer with the number from the service_phone string
        // resource; the user still has to place the call.
        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.service_phone)));
        startActivity(intent);
    }

    public void startServiceAgreement() {
        // The page title and address are handed to QuickStartActivity as the common_url_title and
        // common_url extras.
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title", "声明及服务协议");
        intent.putExtra("common_url", "http://docs.example/documents/teacherServiceAgreement.html");
        startActivity(intent);
    }

    public void startPirvateAgreement() {
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title", "隐私协议");
        intent.putExtra("common_url", "http://docs.example/documents/teacherPrivacyAgreement.html");
        startActivity(intent);
    }

    public void startCompanyIntro() {
        Intent intent = new Intent(context, CompanyIntroActivity.class);
        startActivity(intent);
    }

    public void checkVersion() {
        // If no user is stored for the logged-in id there is no token, so nothing is sent and no
        // UserSettingsResponse follows.
        UserBean userBean = loginManager.loadUser(DaemonApplication.getInstance().getLoginUserId());
        if (null != userBean) {
            loginManager.verifyAccount(userBean.getToken(), PhoneUtils.getVersionName(context));
        }
    }

    /**
     * Runs on the main thread because it may show a toast or a dialog; any code other than 0 and
     * 55 is ignored without feedback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void versionUpdateCallBack(UserSettingsResponse userSettingsResponse) {
        switch (userSettingsResponse.getCode()) {
            case 0:
                showShortToast("当前已是最新版本！");
                break;
            case 55:
                // a newer version is available
                showUpdateDialog(userSettingsResponse);
                break;
            default:
                break;
        }
    }

    private void showUpdateDialog(final UserSettingsResponse response) {
        new SweetAlertDialog(this)
                .setTitleText("新版本更新!")
                .setContentText(response.getUpdateText())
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
                        openDownloadUrl(response);
                    }
                })
                .show();
    }

    private void openDownloadUrl(final UserSettingsResponse response) {
        // The info string of a code-55 response is used as the download address; ACTION_VIEW lets
        // whichever app handles that URI open it.
        Uri uri = Uri.parse(response.getInfo());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
