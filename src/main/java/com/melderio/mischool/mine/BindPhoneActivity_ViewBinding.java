/*
 * Connects BindPhoneActivity's view fields to its layout and sends taps on the confirm view to
 * bindUserPhone; unbind undoes both. Each lookup uses Butterknife's required-view helpers, which
 * throw if the id is missing or has another view type. The quoted text names the field or method
 * in that error. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.melderio.mischool.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.CountdownButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View bindPhoneConfirmView;

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.currentNumTv = Utils.findRequiredViewAsType(source, R.id.bind_current_num_tv, "field 'currentNumTv'", TextView.class);
    target.mBindNumEt = Utils.findRequiredViewAsType(source, R.id.bind_num_et, "field 'mBindNumEt'", MaterialEditText.class);
    target.mSendVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.bind_verify_code_btn, "field 'mSendVerifyCodeBtn'", CountdownButton.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.bind_verify_code_et, "field 'mVerifyCodeEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_confirm_tv, "method 'bindUserPhone'");
    bindPhoneConfirmView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not run
    // bindUserPhone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindUserPhone();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.mToolBar = null;
    target.currentNumTv = null;
    target.mBindNumEt = null;
    target.mSendVerifyCodeBtn = null;
    target.mVerifyCodeEt = null;

    // Removing the listener stops the confirm view from keeping the activity reachable through
    // target.
    bindPhoneConfirmView.setOnClickListener(null);
    bindPhoneConfirmView = null;
  }
}
