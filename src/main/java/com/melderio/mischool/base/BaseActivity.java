/*
 * Base for the app's screens. In onCreate it sends the user to SplashActivity when PageIndex
 * reports -1. Otherwise it inflates the subclass layout, binds views, registers with EventBus and
 * then calls initViews and initData, in that order. While alive, each instance gets server push
 * events on the main thread: kick-off, logout sync, class join, quit, delete and transfer. It
 * reacts with toasts, dialogs or local database deletes, and the resumed flag decides whether a
 * dialog is shown or the screen just finishes. It also offers a shared progress HUD, toolbar
 * setup, a photo flow (camera or album, then ClipImageActivity, then an ActivityResultCallback),
 * and a getResources override that cancels font scaling.
 */
package com.melderio.mischool.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.greendao.gen.GroupBeanDao;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.login.request.LogoutResponse;
import com.melderio.mischool.login.request.SyncResponse;
import com.melderio.mischool.login.ui.LoginActivity;
import com.melderio.mischool.login.ui.SplashActivity;
import com.melderio.mischool.nio.ConnectionDisconnectEvent;
import com.melderio.mischool.school.classes.ClassDeleteRequest;
import com.melderio.mischool.school.classes.ClassEditRequest;
import com.melderio.mischool.school.classes.ClassInfoResponse;
import com.melderio.mischool.school.classes.ClassNameUpdate;
import com.melderio.mischool.school.classes.ClassTransferRequest;
import com.melderio.mischool.school.classes.ClassUpdateRequest;
import com.melderio.mischool.school.ui.ClassJoinListActivity;
import com.melderio.mischool.sync.MessageBatchRequest;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.PermissionUtils;
import com.melderio.mischool.util.SessionManager;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Subclasses supply the layout id and the two init hooks; registration, teardown and the
 * push-event handlers below are inherited by every screen that extends this class.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private KProgressHUD progressHud;
    private Unbinder unbinder;
    /**
     * Held in fields so onDestroy can close them; a non-null joinRequestDialog also marks a join
     * prompt as already built, which makes joinClassCallback skip new ones.
     */
    private SweetAlertDialog kickOffDialog = null;
    private Dialog dialog;
    private SweetAlertDialog joinRequestDialog = null;



    /**
     * True only between onResume and onPause. Background instances stay registered with EventBus
     * until onDestroy, so push handlers check this flag to let only the foreground screen show a
     * dialog.
     */
    boolean resumed = false;



    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // When PageIndex holds -1 the screen hands over to SplashActivity before any layout or
        // binding, so initViews and initData never run for this instance and onDestroy later finds
        // unbinder null.
        if (PageIndex.getInstance().getIndex() == -1) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so every register call here,
        // in onStart and in onResume is guarded by isRegistered; the only unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setStatusBarColor();
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same guarded registration as in onCreate; a no-op while the subscription from onCreate
        // is still in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showShortToast(String msg) {
        // The third argument is 0 here and 1 in showLongToast, which is the only difference
        // between the two helpers.
        MessageBar.show(this, msg, 0).animateIn();
    }

    public void showLongToast(String msg) {
        MessageBar.show(this, msg, 1).animateIn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    public void setStatusBarColor() {
        //status bar api is available from lollipop
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
            // the colour set below does not show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            TypedValue typedValue = new TypedValue();
            // resolveAttribute with resolveRefs true yields the resource id of the theme's
            // colorPrimaryDark, which ContextCompat turns into the colour value.
            getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
            window.setStatusBarColor(ContextCompat.getColor(this, typedValue.resourceId));
        }
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
        // Up navigation hides the soft keyboard for the clicked view, then finishes this screen,
        // returning to whatever activity is below it in the stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiUtils.hideSoftKeyboard(BaseActivity.this, v);
                BaseActivity.this.finish();
            }
        });
    }

    /**
     * 进度提示框默认是dismiss的，需要调用dismissProgress时，再show
     */
    public void showLoading() {
        showProgress(getResources().getString(R.string.loading));
    }

    /**
     * 进度提示，默认是dismiss的。
     *
     * @param msg 提示文本
     */
    public void showProgress(String msg) {
        // The HUD is built once and reused. Each call sets its text to the given msg.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(this).setLabel(msg);
        } else {
            progressHud.setLabel(msg);
        }
        // The HUD is only shown when not already visible, so repeated showProgress calls just
        // change the label.
        if (!progressHud.isShowing())
            progressHud.show();
    }

    public void dismissProgress() {
        if (progressHud != null)
            progressHud.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null when onCreate redirected to the splash screen, hence the check.
        if (unbinder != null)
            unbinder.unbind();
        MessageBar.reset();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        EmojiUtils.hideSoftKeyboard(this, getCurrentFocus());
        // Open dialogs and the HUD are closed and their fields cleared here, because a dialog
        // still attached to a destroyed activity's window leaks that window.
        if (kickOffDialog != null && kickOffDialog.isShowing()) {
            kickOffDialog.cancel();
            kickOffDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }
        // The join prompt is cancelled if visible and then dismissed in every case; clearing the
        // field means no later handler sees it as pending.
        if (joinRequestDialog != null) {
            if (joinRequestDialog.isShowing()) {
                joinRequestDialog.cancel();
            }
            joinRequestDialog.dismiss();
            joinRequestDialog = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDisconnect(ConnectionDisconnectEvent event) {
        // A disconnect is reported only while a load is visibly running; with no HUD showing, the
        // event is ignored.
        if (progressHud != null && progressHud.isShowing()) {
            dismissProgress();
            showShortToast("加载超时，请重试");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appKickOffCallback(LogoutResponse logoutResponse) {
        // Every live BaseActivity receives this event. The resumed one shows a dialog the user
        // cannot cancel; the others finish at once, so only the dialog's screen remains to lead to
        // login.
        DaemonApplication.getInstance().ready = true;
        kickOffDialog = new SweetAlertDialog(this,
                3)
                .setTitleText("退出提醒").setContentText("帐号已在别处登录，请重新登录").setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // On confirm: all activities finish, the current user is cleared,
                        // LoginActivity starts, the login user id is reset to 0 and all databases
                        // are closed.
                        sweetAlertDialog.dismiss();
                        DaemonApplication.getInstance().finishAllActivities();
                        SessionManager.getInstance().setCurrentUser(null);
                        Intent intent = new Intent(mContext, LoginActivity
                                .class);
                        BaseActivity.this.startActivity(intent);
                        DaemonApplication.getInstance().setLoginUserId(0);
                        DatabaseManager.getInstance().closeAll();
                        kickOffDialog = null;
                    }
                });
        kickOffDialog.setCancelable(false);
        if (resumed) {
            kickOffDialog.show();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogOut(SyncResponse syncResponse) {
        // Only code 0 finishes the screen; since every registered instance gets the event, code 0
        // closes all of them.
        int result = syncResponse.getCode();
        if (0 == result) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinClassCallback(ClassEditRequest classEditRequest) {
        Logger.d("joinClassCallback");
        ClassJoinBean classJoinBean = classEditRequest.getJoin();
        String name = classJoinBean.getName();
        String memberCode = classJoinBean.getRelation();
        int category = classJoinBean.getType();
        // Content per applicant type. Type 1 uses parent_info(name, memberCode), and type 3 uses
        // teacher_info(memberCode, name); both apply only when name and memberCode are non-empty,
        // else the bare name is kept. Types 2 and 5 get the student prefix, and any other type an
        // empty name. E.g. type 2 with name "Wang" gives "[学生]Wang申请加入班级，请审核".
        String notificationMsg = name;
        if (category == 1) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(memberCode)) {
                notificationMsg = "[家长]" + getString(R.string
                        .parent_info, name, memberCode);
            }
        } else if (category == 2 || category == 5) {
            notificationMsg = "[学生]" + name;
        } else if (category == 3) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(memberCode)) {
                notificationMsg = getString(R.string
                        .teacher_info, memberCode, name);
            }
        } else {
            notificationMsg = "";
        }
        // One prompt per screen: while joinRequestDialog is set, further requests are dropped. If
        // the screen is not resumed, the dialog is built but not shown, so the field stays set
        // until onDestroy clears it.
        if (joinRequestDialog == null) {
            joinRequestDialog = new SweetAlertDialog(this).setTitleText("加入班级提醒")
                    .setContentText(notificationMsg + "申请加入班级，请审核").setCancelText(getResources().getString
                            (R.string.cancel_text)).setConfirmText(getResources().getString
                            (R.string.confirm_txt)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            joinRequestDialog = null;
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            joinRequestDialog = null;
                            Intent intent = new Intent(BaseActivity.this, ClassJoinListActivity.class);
                            startActivity(intent);
                        }
                    });
            if (resumed) {
                if (joinRequestDialog != null) {
                    joinRequestDialog.show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinClassConfirmCallback(ClassUpdateRequest classUpdateRequest) {
        ClassJoinBean classJoinBean = classUpdateRequest.getJoin();
        String name = classJoinBean.getName();
        String memberCode = classJoinBean.getRelation();
        int category = classJoinBean.getType();
        // The label changes only when memberCode is present. Type 1 gives name + "的" + memberCode
        // (name "Li", code "mom" gives "Li的mom"), type 3 gives "[memberCode]name", and other types
        // keep the bare name.
        if (!TextUtils.isEmpty(memberCode)) {
            if (category == 1) {
                name = name + "的" + memberCode;
            } else if (category == 3) {
                name = "[" + memberCode + "]" + name;
            }
        }
        // agree 0 shows the approval toast, 1 the refusal toast; any other value shows nothing.
        if (classUpdateRequest.getAgree() == 0) {
            Logger.d("joinClassCallback agree");
            showLongToast("已经同意" + name + "加入班级");
        } else if (classUpdateRequest.getAgree() == 1) {
            Logger.d("joinClassCallback refuse");
            showLongToast("已经拒绝" + name + "加入班级");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitClassCallback(ClassInfoResponse classInfoResponse) {
        String className = classInfoResponse.getName();
        long memberId = classInfoResponse.getMemberId();
        long classId = classInfoResponse.getClassId();
        byte memberType = classInfoResponse.getType();
        // Types 2 and 5 only get a review toast; every other type goes to the branch that may
        // clear local data.
        if (memberType == 2 || memberType == 5) {
            showLongToast(className + "申请退出班级，请审核");
        } else {
            Logger.d("quitClassCallback");
            // With memberId 0 no data is touched. Otherwise the group row keyed by classId and the
            // logged-in user's messages in that group are deleted, then a MessageBatchRequest is
            // posted on EventBus; the quit toast is shown either way.
            if (memberId != 0) {
                long loginUserId = DaemonApplication.getInstance().getLoginUserId();
                GroupBeanDao groupBeanDao = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao();
                MessageBeanDao messageBeanDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
                groupBeanDao.deleteByKey(classId);
                QueryBuilder builder = messageBeanDao.queryBuilder();
                builder.where(MessageBeanDao.Properties.GroupId.eq(classId), MessageBeanDao.Properties.UserId.eq(loginUserId));
                // executeDeleteWithoutDetachingEntities runs a SQL DELETE without evicting already
                // loaded entity objects from greenDAO's identity scope.
                builder.buildDelete().executeDeleteWithoutDetachingEntities();
                EventBus.getDefault().post(new MessageBatchRequest());
            }
            showShortToast(className + "退出班级");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitClassNotifyCallback(ClassNameUpdate classNameUpdate) {
        long classId = classNameUpdate.getClassId();
        String className = classNameUpdate.getMemberName();
        int quitClass = classNameUpdate.getAgree();
        // Only agree value 0 produces a toast.
        if (quitClass == 0) {
            showLongToast("班主任已同意" + className + "退出班级");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecDelClass(ClassDeleteRequest classDeleteRequest) {
        long loginId = DaemonApplication.getInstance().getLoginUserId();
        ClassBeanDao classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        MessageBeanDao messageBeanDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
        // The class row is read before the deletes because its name is needed for the toast; if it
        // is absent locally, no toast appears but both deletes still run.
        ClassBean classBean = classBeanDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(classDeleteRequest.getClassId())).unique();
        if (classBean != null) {
            showShortToast("班主任解散了班级名为" + classBean.getClassName() + "的班级");
        }
        QueryBuilder classBeanQuery = classBeanDao.queryBuilder();
        classBeanQuery.where(ClassBeanDao.Properties.ClassId.eq(classDeleteRequest.getClassId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        QueryBuilder messageBuilder = messageBeanDao.queryBuilder();
        // Only the logged-in user's messages for the dissolved class are removed.
        messageBuilder.where(MessageBeanDao.Properties.GroupId.eq(classDeleteRequest.getClassId()),
                MessageBeanDao.Properties.UserId.eq(loginId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferClassCallback(ClassTransferRequest classTransferRequest) {
        long teacherId = classTransferRequest.getSendId();
        long classId = classTransferRequest.getClassId();
        long newHeadUserId = classTransferRequest.getUserId();
        // Only the user named as the new head reacts; a sender id of 0 gives the generic toast
        // without any lookup.
        if (newHeadUserId == DaemonApplication.getInstance().getLoginUserId()) {
            if (teacherId != 0) {
                ClassBeanDao classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
                ClassMemberBeanDao classMemberBeanDao = DatabaseManager.getInstance()
                        .getDaoSession().getClassMemberBeanDao();
                ClassBean classBean = classBeanDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(classId)).
                        unique();
                String className = "";
                if (classBean != null) {
                    className = classBean.getClassName();
                }
                String masterName = "";
                ClassMemberBean classMemberBean = classMemberBeanDao.queryBuilder().
                        where(ClassMemberBeanDao.Properties.ClassId.eq(classId), ClassMemberBeanDao.Properties.Rid.eq
                                (teacherId)).unique();
                if (classMemberBean != null) {
                    // masterName is the sender's folder value, replaced by teacher_info(folder,
                    // name) when both are non-empty. With no member row it stays empty, giving
                    // "班主任已将班级" + className + "转让给您".
                    String memberCode = classMemberBean.getFolder();
                    String name = classMemberBean.getName();
                    masterName = memberCode;
                    if (!TextUtils.isEmpty(memberCode) && !TextUtils.isEmpty(name)) {
                        masterName = getString(R.string
                                .teacher_info, memberCode, name);
                    }
                }
                showLongToast("班主任" + masterName + "已将班级" + className + "转让给您");
            } else {
                showLongToast("班主任已将班级转让给您");
            }
        }
    }


    /**
     * Receives the result of the crop step (request 102) that ends the showPhotoPicker flow,
     * whatever its result code.
     */
    public interface ActivityResultCallback {
        void onResult(int requestCode, int resultCode, Intent intent);
    }


    /**
     * photoFile is the target of the last camera capture, read back for request 100.
     * pendingPermissionAction is 0 for camera, 1 for album and -1 before any choice, so a
     * permission grant resumes the chosen action. resultCallback is replaced on each
     * showPhotoPicker call.
     */
    File photoFile;
    int pendingPermissionAction = -1;
    ActivityResultCallback resultCallback = null;

    public void showPhotoPicker(final ActivityResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        String[] items = {"拍照", "从相册中选择"};
        new CircleDialog.Builder(this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Item 0 goes to takePhoto, which gates itself on request code 105. Item 1
                        // requests READ_EXTERNAL_STORAGE with code 103 when it is missing, or
                        // opens the gallery at once.
                        switch (i) {
                            case 0:
                                pendingPermissionAction = 0;
                                takePhoto();
                                break;
                            case 1:
                                pendingPermissionAction = 1;
                                if (ContextCompat.checkSelfPermission(BaseActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(BaseActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                                } else {
                                    pickFromAlbum();
                                }
                                break;
                        }
                    }
                }).setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(BaseActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant resumes the pending action only when its request code matches: 105 for camera,
        // 103 for album. A denial shows a toast only for 105, so a refused album permission is
        // silent.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
                if (pendingPermissionAction == 0 && requestCode == 105) {
                    takePhoto();
                }else if(pendingPermissionAction == 1 && requestCode == 103){
                    pickFromAlbum();
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms, boolean allDenied) {
                if (requestCode == 105) {
                    showShortToast("为了您更好的使用,请开启拍照权限");
                }
            }
        });
    }

    private void takePhoto() {
        // When PermissionUtils.checkPermission reports false for 105, nothing launches here; a
        // later grant with code 105 reaches onRequestPermissionsResult, which calls takePhoto
        // again.
        if(!PermissionUtils.checkPermission(this, 105)) return;
        // The target file is named by the current millisecond time plus ".jpg", in an image
        // directory whose path under external storage first passes through FileUtil.ensureDir.
        photoFile = new File(FileUtil.ensureDir(Environment.getExternalStorageDirectory().
                        getPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(BaseActivity.this, "com.melderio.mischool.fileprovider",
                    photoFile);
            intent.putExtra
                    (MediaStore.EXTRA_OUTPUT, uriForFile
                    );
        } else {
            intent.putExtra
                    (MediaStore.EXTRA_OUTPUT, Uri
                            .fromFile(photoFile));
        }
        startActivityForResult(intent,
                100);
    }


    private void pickFromAlbum() {
        // Permission is checked again because this method is also called from the grant callback;
        // code 103 matches that handler.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent,
                    101);
        }

    }

    /**
     * 裁剪图片
     *
     * @param data 原始图片
     */
    public void cropImage(Uri data) {
        // A null Uri ends the flow here, so resultCallback is not called for it.
        if (data == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(data);
        BaseActivity.this.startActivityForResult(
                intent,
                102);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chain: 100 (camera) crops photoFile, 101 (album) crops the returned Uri, and 102 (crop)
        // hands the result to resultCallback and then to super. Non-OK results for 100 and 101 end
        // the flow without any callback.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    if (photoFile != null) {
                        cropImage(Uri.fromFile(photoFile));
                    }
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        cropImage(data.getData());
                    }
                }
                break;
            case 102:
                // resultCode is not checked, so the callback also receives a cancelled crop, with
                // RESULT_CANCELED and no data.
                if(resultCallback != null)resultCallback.onResult(requestCode,resultCode,data);
                // falls through to the default handling
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getResources is called only for its reset side effect; its return value is discarded.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default fontScale is reset on each call, so layouts ignore the system font-size
        // setting. setToDefaults resets every Configuration field, so values other than fontScale
        // are replaced by defaults as well.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
