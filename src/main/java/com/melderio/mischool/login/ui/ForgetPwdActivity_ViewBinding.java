/*
 * Binds ForgetPwdActivity's countdown button, four input fields and confirm view, and routes
 * confirm clicks to userForgetPwd through a debouncing listener. The countdown button gets no
 * listener here, because the activity sets its click handler in initViews, so unbind only clears
 * that field. unbind clears all five fields, removes the confirm listener and throws
 * IllegalStateException on a second call.
 */
package com.melderio.mischool.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.CountdownButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Only the confirm view is kept, because it is the only listener unbind has to remove.
   */
  private View confirmTv;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted field name if the view with this id is missing or is not a
    // CountdownButton.
    target.mCountdownButton = Utils.findRequiredViewAsType(source, R.id.verify_code_btn, "field 'mCountdownButton'", CountdownButton.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.forget_phone_et, "field 'mPhoneEt'", MaterialEditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.validate_code_et, "field 'mVerifyCodeEt'", MaterialEditText.class);
    target.mForgetNewPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_new_pwd_et, "field 'mForgetNewPwdEt'", MaterialEditText.class);
    target.mPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.forget_again_pwd_et, "field 'mPwdAgainEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_confirm_tv, "method 'userForgetPwd'");
    confirmTv = view;
    // Debouncing keeps a quick double tap from running userForgetPwd twice and sending two reset
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userForgetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target right after the check is what makes a repeated unbind fail instead of
    // clearing fields twice.
    this.target = null;

    target.mCountdownButton = null;
    target.mPhoneEt = null;
    target.mVerifyCodeEt = null;
    target.mForgetNewPwdEt = null;
    target.mPwdAgainEt = null;

    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
