/*
 * Connects GestureLoginActivity's view fields to the layout and undoes that link again. The
 * constructor looks up five views by id, casts them into the activity's fields and routes clicks
 * on the forget link to forgetGesturePasswrod through a debouncing listener. unbind clears the
 * fields and the listener, and a second call throws because target is already null.
 */
package com.melderio.mischool.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.ui.view.LockPatternView;

public class GestureLoginActivity_ViewBinding implements Unbinder {
  private GestureLoginActivity target;

  private View forgetGestureView;

  public GestureLoginActivity_ViewBinding(final GestureLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHeadIv'", CircleImageView.class);
    target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mUserPhoneTv'", TextView.class);
    target.mUserLockPattern = Utils.findRequiredViewAsType(source, R.id.user_gesture_lv, "field 'mUserLockPattern'", LockPatternView.class);
    target.mGestureTipTv = Utils.findRequiredViewAsType(source, R.id.gesture_tip_tv, "field 'mGestureTipTv'", TextView.class);
    // This view is looked up as a plain View first, so the same reference can get the click
    // listener and later be detached in unbind.
    view = Utils.findRequiredView(source, R.id.forget_gesture_tv, "field 'forgetGestureBtn' and method 'forgetGesturePasswrod'");
    target.forgetGestureBtn = Utils.castView(view, R.id.forget_gesture_tv, "field 'forgetGestureBtn'", TextView.class);
    forgetGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgetGesturePasswrod();
      }
    });
  }

  @Override
  public void unbind() {
    GestureLoginActivity target = this.target;
    // target set to null marks a finished unbind, so a repeated call fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeadIv = null;
    target.mUserPhoneTv = null;
    target.mUserLockPattern = null;
    target.mGestureTipTv = null;
    target.forgetGestureBtn = null;

    // Removing the listener drops the anonymous click handler, which holds the activity.
    forgetGestureView.setOnClickListener(null);
    forgetGestureView = null;
  }
}
