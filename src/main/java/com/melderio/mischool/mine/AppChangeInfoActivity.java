/*
 * Lets the user change the display name, showing the current name and a head image view, with the
 * image address taken from the IMG_URL extra. Pressing OK in the name dialog shows the new name at
 * once and asks LoginManager to update it. The ProfileUpdateResponse arrives later over EventBus.
 * On success the handler uses the response's sequence number to find which kind of update
 * MineCache recorded for that request. It copies either the name (type 1) or the image address
 * (type 2) into SessionManager's current user, then drops that sequence entry.
 */
package com.melderio.mischool.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.ProfileUpdateResponse;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.ui.view.ClearEditText;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.util.SessionManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppChangeInfoActivity extends BaseActivity {


    CircleImageView mUserIv;
    TextView mUserTv;
    private String userName;
    private String imgUrl;

    private LoginManager loginManager;
    private CustomDialog nameDialog;


    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        loginManager = LoginManager.getInstance();
        // The launching intent must carry extras; a missing IMG_URL or USER_NAME entry comes back
        // as null.
        imgUrl = getIntent().getExtras().getString("IMG_URL");
        userName = getIntent().getExtras().getString("USER_NAME");

        mUserTv.setText(userName);
    }

    @Override
    protected void initData() {

    }

    @Subscribe
    public void uploadImgCallback(ProfileUpdateResponse profileUpdateResponse) {
        if (profileUpdateResponse.getCode() == 0) {
            // Shared map from request sequence number to the kind of update that request made.
            HashMap<Integer, Integer> updateTypes = MineCache.getInstance().getUpdateTypes();
            // For example, if the response has sequence 7 and the map holds 7 -> 1, the name
            // branch runs.
            int type = updateTypes.get(profileUpdateResponse.getSequence());
            switch (type) {
                case 1:
                    // Uses this activity's userName, the value typed last, not a value taken from
                    // the response.
                    SessionManager.getInstance().getCurrentUser().setUserName(userName);
                    AppLogger.log("------用户昵称修改成功----");
                    break;
                case 2:
                    SessionManager.getInstance().getCurrentUser().setImgUrl(imgUrl);
                    AppLogger.log("------用户头像上传成功----");
                    break;
            }
            // Each sequence entry is removed once its response has been handled.
            updateTypes.remove(profileUpdateResponse.getSequence());
        }
    }

    public void showChangNameDialog() {
        nameDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.dialog_name_layout)
                .setOnClickListener(R.id.name_cancel_btn, dialogClickListener)
                .setOnClickListener(R.id.name_ok_btn, dialogClickListener)
                .build();
        nameDialog.show();
        nameEt = (ClearEditText) nameDialog.findViewById(R.id.dialog_name_et);
    }

    private ClearEditText nameEt;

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
                        // The text is used exactly as typed, with no trimming or emptiness check.
                        userName = nameEt.getText().toString();
                        mUserTv.setText(userName);
                        loginManager.updateUserName(userName);
                        nameDialog.cancel();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // onStart repeats on every return to the foreground, and registering the same subscriber
        // twice with EventBus throws, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_info;
    }
}
