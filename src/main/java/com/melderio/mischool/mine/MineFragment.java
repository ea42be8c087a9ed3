/*
 * Shows the logged-in user's profile and a badge counting pending class join requests, and sends
 * taps on to the account, class, help and feedback screens. lazyLoad fills the name, phone and
 * head image from the local user record, then asks LoginManager for fresh details. The reply comes
 * back through EventBus to queryUserInfoCallback, which overwrites the same fields. The badge is
 * recounted from the local ClassJoinBean table on start, when the fragment becomes visible and on
 * several bus events. Picking a new head image previews it at once, uploads it through
 * ImageUploader, then sends a profile update whose reply lands in uploadImgCallback.
 */
package com.melderio.mischool.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.LazyFragment;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.ClassJoinBeanDao;
import com.melderio.mischool.greendao.gen.UserBeanDao;
import com.melderio.mischool.login.request.ContactDetailResponse;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.ProfileUpdateResponse;
import com.melderio.mischool.school.classes.ClassEditRequest;
import com.melderio.mischool.school.classes.ClassInfoResponse;
import com.melderio.mischool.school.ui.ClassJoinListActivity;
import com.melderio.mischool.school.ui.ClassListActivity;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.ui.view.BadgeView;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.SessionManager;
import com.logger.core.AppLogger;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LazyFragment {
    CircleImageView mUserHeadIv;
    TextView mUserNameTv;
    TextView mUserNumTv;
    private LoginManager loginManager;
    ImageView mCheckAuditIv;
    //用户id
    private long userId;
    private String userNum;
    private String userPassword;
    private String userName;
    private String userHeadUrl;
    /**
     * Created in onViewCreated, so it stays null until the view exists; updateBadgeCount checks
     * for that.
     */
    private BadgeView badgeView;
    Unbinder unbinder;
    /**
     * Holds the URL from the last successful upload, which uploadImgCallback reads when the
     * profile update succeeds.
     */
    private String headImagePath;
    RelativeLayout feedRl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // loginManager is only set here, so lazyLoad, onResume and the callbacks that use it rely
        // on onCreateView having run first.
        loginManager = LoginManager.getInstance();

        return view;
    }

    /**
     * Becoming visible triggers a badge recount; before onViewCreated the badge is null and the
     * call does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean p_IsVisibateToUser) {
        super.setUserVisibleHint(p_IsVisibateToUser);
        if (p_IsVisibateToUser == true) {
            updateBadgeCount();
        }
    }

    /**
     * Reads the row for the login id from the local database and shows it at once, then asks the
     * server for current details. If no row exists, nothing is shown and no request is sent.
     * userId is still set in that case, so onResume will send the request.
     */
    @Override
    public void lazyLoad() {
        UserBeanDao userBeanDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        userId = DaemonApplication.getInstance().getLoginUserId();
        UserBean userBean = userBeanDao.load(userId);
        if (userBean != null) {
            loginManager.requestUserInfo(userId);
            String userName = userBean.getUserName();
            mUserNameTv.setText(userName);
            mUserNumTv.setText(userBean.getPhoneNum());
            userHeadUrl = userBean.getImgUrl();
            loadHeadImage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // userId is 0 until lazyLoad has run, so a resume before loading sends no request.
        if (userId != 0) {
            loginManager.requestUserInfo(userId);
        }
    }

    /**
     * Replies whose sendId differs from userId, or whose code is not 0, are ignored. The fields
     * set here are the ones intentAccountSaveAct passes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryUserInfoCallback(ContactDetailResponse contactDetailResponse) {
        int statusCode = contactDetailResponse.getCode();
        if (statusCode == 0 && userId == contactDetailResponse.getSendId()) {
            userNum = contactDetailResponse.getPhone();
            // The password is read from the remark field.
            userHeadUrl = contactDetailResponse.getHeadImage();
            userName = contactDetailResponse.getNickname();
            userPassword = contactDetailResponse.getRemark();
            mUserNameTv.setText(userName);
            mUserNumTv.setText(userNum);
            loadHeadImage();
        }
    }

    /**
     * Passes the values from the last accepted queryUserInfoCallback; until one arrives, userNum,
     * userName and userPassword are null. Request code 1 is handled in onActivityResult.
     */
    public void intentAccountSaveAct() {
        Intent intent = new Intent(activity, AccountInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("USER_ID", userId);
        bundle.putString("USER_NUM", userNum);
        bundle.putString("USER_NAME", userName);
        bundle.putString("USER_PWD", userPassword);
        bundle.putString("USER_HEAD_IMG", userHeadUrl);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    public void intentClassList() {
        Intent intent = new Intent(activity, ClassListActivity.class);
        startActivity(intent);
    }

    public void intentClassJoinList() {
        Intent intent = new Intent(activity, ClassJoinListActivity.class);
        startActivity(intent);
    }

    /**
     * EventBus rejects registering the same subscriber twice, so the check lets onStart run again
     * after a stop without failing; unregistering happens in onDestroyView.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateBadgeCount();
    }

    /**
     * A null or empty URL leaves the current image as it is; stored values go through
     * ImageUploader.getFullUrl before loading.
     */
    private void loadHeadImage() {
        if (userHeadUrl == null || "".equals(userHeadUrl)) {
            return;
        }
        Picasso.with(activity).load(ImageUploader.getFullUrl(userHeadUrl))
                .into(mUserHeadIv);
    }

    @Override
    protected void initViews() {
    }

    /**
     * The badge is attached to mCheckAuditIv, which ButterKnife bound in onCreateView, and starts
     * with empty text until updateBadgeCount fills it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        badgeView = new BadgeView(activity);
        badgeView.setTargetView(mCheckAuditIv);
        badgeView.setBadgeMargin(0, 0, 20, 0);
        badgeView.setBackground(14, Color.parseColor("#fc4750"));
        badgeView.setTextSize(12);
        badgeView.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Unbinding nulls the bound views, so bus events are stopped here as well; the next onStart
     * registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Counts join requests whose Agree column equals 2 and casts the long count to int. Counts up
     * to 99 go through EmojiUtils.formatNumber, while 100 or more, say 150, show the fixed text
     * 99+.
     */
    private void updateBadgeCount() {
        if (badgeView != null) {
            int nClassJoinNum = (int) DatabaseManager.getInstance().getDaoSession().getClassJoinBeanDao().queryBuilder()
                    .where(ClassJoinBeanDao.Properties.Agree.eq(2))
                    .count();
            if (nClassJoinNum < 100) {
                badgeView.setText(EmojiUtils.formatNumber(nClassJoinNum));
            } else {
                badgeView.setText("99+");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClassAudit(ClassEditRequest classEditRequest) {
        AppLogger.log("MineFragment joinClassCallback");
        updateBadgeCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mineQuitClassCallback(ClassInfoResponse classInfoResponse) {
        updateBadgeCount();
    }

    /**
     * Posting any MineFragment object on the bus serves as a plain signal to recount the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MineFragment event) {
        updateBadgeCount();
    }

    /**
     * headImagePath is set in the upload callback just before updateHeadImage, so here it
     * holds the newly uploaded URL. The session user is updated in memory only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadImgCallback(ProfileUpdateResponse profileUpdateResponse) {
        int code = profileUpdateResponse.getCode();
        if (code == 0) {
            UserBean userBean = SessionManager.getInstance().getCurrentUser();
            if (userBean != null) {
                userBean.setImgUrl(headImagePath);
            }
            AppLogger.log("------用户头像上传成功----");
            Picasso.with(activity).load(ImageUploader.getFullUrl(headImagePath))
                    .into(mUserHeadIv);
        } else {
            //上传用户头像失败
            showToast(profileUpdateResponse.getInfo());
        }
    }

    /**
     * Whatever result the host activity's photo picker returns is forwarded to onActivityResult,
     * where the 102 branch handles a picked image.
     */
    public void uploadImg() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showPhotoPicker(new BaseActivity.ActivityResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public void userHelp() {
        startActivity(new Intent(activity, QuickStartActivity.class));
    }

    public void feedBack() {
        startActivity(new Intent(activity, FeedBackAciviy.class));
    }

    public void aboutUs() {
        startActivity(new Intent(activity, AboutActivity.class));
    }

    public void mailBoxOnClick() {
        showToast("该模块正在建设中...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Returning from the account screen: result code 1 closes the host activity, and in
            // every case the profile is requested again.
            case 1:
                if (resultCode == 1) {
                    activity.finish();
                }
                loginManager.requestUserInfo(userId);
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // Without a data URI there is nothing to show or upload.
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // The picked image is shown at once as a preview, decoded as RGB_565 at two
                    // bytes per pixel, before the upload result is known.
                    Picasso.with(activity).load(uri)
                            .config(Bitmap.Config.RGB_565)
                            .into(mUserHeadIv);
                    // If the resolved file does not exist, no upload starts and the preview stays
                    // in place.
                    String realPath = FileUtil.getPathFromUri(activity, uri);
                    try {
                        File file = new File(realPath);
                        if (file.exists()) {
                            String key = ImageUploader.getInstance().getFileKey(file);
                            // Spaces are stripped from the key before it is logged and used for
                            // the upload.
                            key = key.replace(" ", "");//去除空格
                            AppLogger.log(key);
                            ImageUploader.getInstance().upload(realPath, key, new ImageUploader.UploadCallback() {
                                @Override
                                public void onUploadResult(int code, String url, String key) {
                                    // Only a code of 0 stores the URL and sends the profile
                                    // update. On any other code the previous head image is
                                    // restored and the user is told.
                                    if (code == 0) {
                                        headImagePath = url;
                                        loginManager.updateHeadImage(url);
                                    } else if (activity != null) {
                                        loadHeadImage();
                                        showToast("头像上传失败");
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        // On IOException no upload starts, so the previous head image is restored.
                        e.printStackTrace();
                        // Cancelling first stops the still-pending preview load from replacing the
                        // restored image afterwards.
                        Picasso.with(activity).cancelRequest(mUserHeadIv);
                        loadHeadImage();
                        showToast("头像上传失败");
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
