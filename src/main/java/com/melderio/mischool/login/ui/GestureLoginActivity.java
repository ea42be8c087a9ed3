/*
 * Drives the gesture (pattern-lock) screen: it shows the user's avatar and phone number, checks a
 * drawn pattern against a Base64-stored hash in the local user table, and can also replace that
 * hash. onCreate reads the intent extras and calls loadUserInfo, which loads the stored hash and
 * attaches patternListener; every attempt then goes through onPatternComplete, which reports
 * progress through showStatus. In modify mode the old pattern must match first, which sets
 * creatingNew, and then the new pattern must be drawn twice the same way before saveGesture writes
 * it. Three wrong attempts call forgetGesturePasswrod, which clears the stored gesture and sends
 * the user back to LoginActivity.
 */
package com.melderio.mischool.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.UserBeanDao;
import com.melderio.mischool.login.request.ContactDetailResponse;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.ui.view.LockPatternView;
import com.melderio.mischool.ui.view.PatternUtils;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.PhoneFormatUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GestureLoginActivity extends AppCompatActivity {
    /**
     * Hash decoded from the user's stored Base64 gesture string; stays null when no gesture is
     * stored.
     */
    private byte[] gesturePassword;
    /**
     * Decremented on each wrong pattern. When it reaches 0 the gesture is reset; for example,
     * after the first miss the error tip shows 2.
     */
    private int remainingTries = 3;
    /**
     * Copied into the user's isOpenGesture flag after a successful check when a UserBean came with
     * the intent.
     */
    private boolean gestureStatus = false;
    /**
     * The first drawing of a new pattern, kept until the confirming drawing is compared with it;
     * reset to null on a mismatch so the user starts over.
     */
    private List<LockPatternView.Cell> firstPattern = null;
    private Unbinder unbinder;
    private UserBeanDao userDao;
    private UserBean currentUser;
    private long userId;
    private LoginManager loginManager;
    private String userName;
    private boolean disableBackPressed;
    private boolean modifyMode;

    /**
     * Set only after the old pattern was verified in modify mode; from then on, drawings are
     * treated as a new pattern rather than checked.
     */
    private boolean creatingNew;
    private UserBean intentUser;
    CircleImageView mUserHeadIv;
    TextView mUserPhoneTv;
    LockPatternView mUserLockPattern;
    TextView mGestureTipTv;
    TextView forgetGestureBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        // Fills the view fields below through GestureLoginActivity_ViewBinding, so it must run
        // before any of them is used.
        unbinder = ButterKnife.bind(this);
        userDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        // Defaults to 0 when the caller passed no id; replaced further down when a UserBean extra
        // is present.
        userId = getIntent().getLongExtra("USER_ID",0);
        userName = getIntent().getStringExtra("USER_NAME");
        modifyMode = getIntent().getBooleanExtra("modifyGesturepwd",false);
        intentUser = getIntent().getParcelableExtra("UserBean");
        disableBackPressed = getIntent().getBooleanExtra("is_disable_backpressed",false);
        gestureStatus = getIntent().getBooleanExtra("GestureStatus",false);
        loginManager = LoginManager.getInstance();
        // Asks for fresh profile data; the answer comes back as a ContactDetailResponse event to
        // queryUserInfoCallback.
        loginManager.requestUserInfo(userId);
        if(!TextUtils.isEmpty(userName)){
            // The header is filled from the sources in turn (name extra, UserBean extra, then the
            // database record in loadUserInfo); each later source overwrites the earlier one.
            mUserPhoneTv.setText(PhoneFormatUtils.format(userName));
        }
        if(intentUser!=null){
            mUserPhoneTv.setText(PhoneFormatUtils.format(intentUser.getPhoneNum()));
            Picasso.with(this).load(ImageUploader.getFullUrl(intentUser.getImgUrl())).into(mUserHeadIv);
            userId = intentUser.getUserId();
        }
        loadUserInfo();
    }

    private void loadUserInfo() {
        // unique() gives null when the table has no row with this id, and then no gesture hash or
        // profile is loaded.
        currentUser = userDao.queryBuilder().where(UserBeanDao.Properties.UserId.eq(userId)).unique();
        try{
            if(currentUser!=null){
                String gesture = currentUser.getGesturePassword();
                if(!TextUtils.isEmpty(gesture)){
                    gesturePassword = Base64.decode(gesture,Base64.DEFAULT);
                }
                mUserPhoneTv.setText(PhoneFormatUtils.format(currentUser.getPhoneNum()));
                Picasso.with(this).load(ImageUploader.getFullUrl(currentUser.getImgUrl())).into(mUserHeadIv);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The listener is attached only here, so drawing has no effect until the user lookup has
        // run.
        mUserLockPattern.setOnPatternListener(patternListener);
        if(modifyMode){
            // Modify mode starts by asking for the old pattern; other callers only verify.
            showStatus(Status.OLDPWD);
        }else {
            showStatus(Status.DEFAULT);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryUserInfoCallback(ContactDetailResponse response) {
        if (response.getCode() == 0) {
            String headUrl = response.getHeadImage();
            String phoneNum = response.getPhone();
            if(headUrl!=null && !"".equals(headUrl)){
                Picasso.with(this).load(ImageUploader.getFullUrl(headUrl)).into(mUserHeadIv);
            }
            if(!TextUtils.isEmpty(phoneNum)){
                mUserPhoneTv.setText(PhoneFormatUtils.format(phoneNum));
            }
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending delayed clear from an earlier error, so the new drawing isn't
            // wiped while the user is still drawing it.
            mUserLockPattern.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (pattern != null) {
                // Drawings with fewer than four cells are rejected without using up one of the
                // three tries.
                if (pattern.size() < 4) {
                    showStatus(Status.LESSERROR);
                } else {
                    if(creatingNew){
                        if(firstPattern==null){
                            // Stored as a copy, so the saved first attempt doesn't share the list
                            // object that the view passed in.
                            firstPattern = new ArrayList<>(pattern);
                            showStatus(Status.AGAINCORRECT);
                        }else{
                            // List equality compares the cells in order, so the same cells drawn
                            // in a different order don't count as a match.
                            if(firstPattern.equals(pattern)){
                                saveGesture(pattern);
                                finish();
                            }else{
                                showStatus(Status.CONFIRMERROR);
                                firstPattern = null;
                            }
                        }
                        // While creating a new pattern the old hash is no longer checked.
                        return;
                    }
                    if (PatternUtils.matchesHash(pattern, gesturePassword)) {
                        if(modifyMode){
                            showStatus(Status.CHECKSUCESS);
                            creatingNew = true;
                        }else{
                            if(intentUser!=null){
                                // The caller's user gets the requested on/off state, is saved, and
                                // result code 2 tells the caller the check passed.
                                intentUser.setIsOpenGesture(gestureStatus);
                                userDao.update(intentUser);
                                setResult(2);
                                finish();
                            }else{
                                closeActivity();
                            }
                        }
                    } else {
                        // Decremented before showStatus, so the error tip already shows the count
                        // that is left.
                        remainingTries--;
                        showStatus(Status.ERROR);
                        if(remainingTries==0) {
                            forgetGesturePasswrod();
                        }
                    }
                }
            }
        }

    };
    /**
     * Each state pairs a tip string resource with its text color resource; showStatus applies
     * both.
     */
    private enum Status {
        DEFAULT(R.string.gesture_default, R.color.colorWhiteLight),
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        CORRECT(R.string.gesture_correct, R.color.colorWhiteLight),
        OLDPWD(R.string.gesture_old_pwd,R.color.colorWhiteLight),
        CHECKSUCESS(R.string.gesture_check_sucess,R.color.colorWhiteLight),
        AGAINCORRECT(R.string.create_gesture_correct,R.color.colorWhiteLight),
        CONFIRMERROR(R.string.create_gesture_confirm_error,R.color.red_f4333c),
        LESSERROR(R.string.create_gesture_less_error,R.color.red_f4333c);
        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    private void showStatus(Status status){
        mGestureTipTv.setText(status.strId);
        // The color is resolved from the resource id stored in the enum constant.
        mGestureTipTv.setTextColor(getResources().getColor(status.colorId));
        switch (status){
            case DEFAULT:
            case OLDPWD:
            case LESSERROR:
            case CHECKSUCESS:
            case AGAINCORRECT:
                mUserLockPattern.setDisplayMode(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                mUserLockPattern.setDisplayMode(LockPatternView.DisplayMode.ERROR);
                // Posts the view's clear-pattern runnable with 600 as its delay, so the red
                // pattern stays visible briefly; onPatternStart cancels it if the user starts
                // again.
                mUserLockPattern.postClearPatternRunnable(600);
                // Replaces the plain text set above with the error string formatted with the
                // remaining tries.
                mGestureTipTv.setText(String.format(getResources().getString(R.string.gesture_error),remainingTries));
                break;
            case CONFIRMERROR:
                mUserLockPattern.setDisplayMode(LockPatternView.DisplayMode.ERROR);
                mUserLockPattern.postClearPatternRunnable(600);
                break;
        }
    }
    private void saveGesture(List<LockPatternView.Cell> pattern){
        // Stored in the same Base64 form that loadUserInfo decodes, so a later check compares
        // against this hash.
        byte[] hash = PatternUtils.computeHash(pattern);
        String gesture = new String(Base64.encode(hash, Base64.DEFAULT));
        currentUser.setGesturePassword(gesture);
        userDao.update(currentUser);
    }
    private void closeActivity(){
        finish();
    }
    /**
     * Also used as the click handler of the forget link. It closes the other activities, blanks
     * the stored gesture, and opens LoginActivity with TYPE 1.
     */
    public void forgetGesturePasswrod(){
        DaemonApplication.getInstance().finishAllActivities();
        if(currentUser!=null){
            currentUser.setGesturePassword("");
            userDao.update(currentUser);
        }
        Intent intent = new Intent(this,LoginActivity.class);
        intent.putExtra("TYPE",1);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the check avoids registering the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // When the caller set this flag, back does nothing, so the check can't be skipped.
        if (disableBackPressed) {//屏蔽返回键
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Pairs with the registration in onStart, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
