/*
 * Connects ModifyGroupInfoActivity's views to its layout by id and sends done-button clicks to
 * modifyDone. unbind undoes this by clearing the fields and the listener, and it may run only once
 * per binding.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ModifyGroupInfoActivity_ViewBinding implements Unbinder {
  private ModifyGroupInfoActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the done button.
   */
  private View doneBtnView;

  public ModifyGroupInfoActivity_ViewBinding(final ModifyGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the mDoneTv field and the click handler. The quoted text names both
    // uses in the error thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mDoneTv' and method 'modifyDone'");
    target.mDoneTv = Utils.castView(view, R.id.add_done_btn, "field 'mDoneTv'", TextView.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyDone();
      }
    });
    target.mGroupNameEt = Utils.findRequiredViewAsType(source, R.id.group_name_et, "field 'mGroupNameEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyGroupInfoActivity target = this.target;
    // A second unbind finds target already null and fails here, before it touches any cleared
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mDoneTv = null;
    target.mGroupNameEt = null;

    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
