/*
 * The screen shows the user's phone and avatar, taken from the "UserBean" extra, and passes each
 * completed drawing to onPattern. onPattern uses firstPattern as a two-step state: the first valid
 * drawing is kept, and a second equal one is saved. A too-short drawing keeps the current step. A
 * mismatch drops back to the first step. Errors turn the message red and clear the pattern after a
 * short delay.
 */
package com.melderio.mischool.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.ui.view.LockPatternView;
import com.melderio.mischool.ui.view.PatternUtils;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.PhoneFormatUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the gesture password: the pattern is drawn twice, stored as Base64 of its hash in the
 * user's row and the gesture lock turned on. Answers result 2; opened from login (not for a
 * result) it goes on to the main screen.
 */
public class CreateGestureActivity extends BaseActivity {
    LockPatternView lockPatternView;
    TextView messageTv;
    CircleImageView mHeadIv;
    TextView mPhoneTv;

    private UserBean user;
    /**
     * Null until a valid first drawing; reset to null when the confirmation differs, so the user
     * starts over.
     */
    private List<LockPatternView.Cell> firstPattern;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_gesture;
    }

    @Override
    protected void initViews() {
        user = getIntent().getParcelableExtra("UserBean");
        if (user != null) {
            if (!TextUtils.isEmpty(user.getPhoneNum())) {
                mPhoneTv.setText(PhoneFormatUtils.format(user.getPhoneNum()));
            }
            if (!TextUtils.isEmpty(user.getImgUrl())) {
                Picasso.with(this).load(ImageUploader.getFullUrl(user.getImgUrl())).into(mHeadIv);
            }
        }
        messageTv.setText(R.string.gesture_default);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // Cancels the pending clear from showError so it cannot wipe a pattern that is
                // being drawn.
                lockPatternView.removePostClearPatternRunnable();
            }

            @Override
            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                onPattern(pattern);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void onPattern(List<LockPatternView.Cell> pattern) {
        // Fewer than 4 cells is rejected on either step and firstPattern is left unchanged, so a
        // short confirmation does not lose the first drawing.
        if (pattern == null || pattern.size() < 4) {
            showError(R.string.create_gesture_less_error);
        } else if (firstPattern == null) {
            // Kept as its own copy, so it does not depend on the list the view passed; equals
            // later compares the cells in order.
            firstPattern = new ArrayList<>(pattern);
            messageTv.setText(R.string.create_gesture_correct);
            messageTv.setTextColor(getResources().getColor(R.color.colorWhiteLight));
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.DEFAULT);
        } else if (!firstPattern.equals(pattern)) {
            firstPattern = null;
            showError(R.string.create_gesture_confirm_error);
        } else {
            saveGesture(pattern);
        }
    }

    private void showError(int text) {
        messageTv.setText(text);
        messageTv.setTextColor(getResources().getColor(R.color.red_f4333c));
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.ERROR);
        // Clears the drawn pattern after 600 ms, unless a new drawing starts first.
        lockPatternView.postClearPatternRunnable(600);
    }

    private void saveGesture(List<LockPatternView.Cell> pattern) {
        // Only the Base64 text of the pattern hash is written to the user row, not the cells. user
        // is the bean read from the intent in initViews.
        user.setGesturePassword(new String(Base64.encode(PatternUtils.computeHash(pattern), Base64.DEFAULT)));
        user.setIsOpenGesture(true);
        DatabaseManager.getInstance().getDaoSession().getUserBeanDao().insertOrReplace(user);
        setResult(2);
        // A null calling activity means the screen was not started for a result, so the main
        // screen is opened before finishing.
        if (getCallingActivity() == null) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
