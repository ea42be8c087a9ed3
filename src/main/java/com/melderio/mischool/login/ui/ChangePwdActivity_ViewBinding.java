/*
 * Binds ChangePwdActivity's three password fields and its confirm view. Each field is looked up by
 * id and cast to MaterialEditText. Clicks on the confirm view call changePwd through a debouncing
 * listener. unbind clears the fields, removes that listener and throws if it is called a second
 * time.
 */
package com.melderio.mischool.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Only the confirm view is kept, because it is the only one whose listener unbind has to remove.
   */
  private View confirmTv;

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // not a MaterialEditText.
    target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'mOldPwdEt'", MaterialEditText.class);
    target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", MaterialEditText.class);
    target.mNewAgainPwdEt = Utils.findRequiredViewAsType(source, R.id.new_again_pwd_et, "field 'mNewAgainPwdEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_confirm_tv, "method 'changePwd'");
    confirmTv = view;
    // Debouncing keeps a quick double tap from sending two password change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwdEt = null;
    target.mNewPwdEt = null;
    target.mNewAgainPwdEt = null;

    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
