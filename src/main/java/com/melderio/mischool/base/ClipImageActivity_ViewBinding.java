/*
 * Connects a ClipImageActivity to its views: it fills the clip layout and the cancel and OK button
 * fields from the source view, and routes clicks on those buttons through
 * DebouncingOnClickListener to cancelClip and doneClip. The constructor keeps both button views so
 * that unbind can later detach their listeners. unbind works only once, because a second call
 * finds target null and throws IllegalStateException.
 */
package com.melderio.mischool.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.ClipViewLayout;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  private View cancelBtnView;

  private View doneBtnView;

  public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
    this.target = target;

    View view;
    target.mClipViewLayout = Utils.findRequiredViewAsType(source, R.id.clipViewLayout, "field 'mClipViewLayout'", ClipViewLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn' and method 'cancelClip'");
    target.mCancelBtn = Utils.castView(view, R.id.btn_cancel, "field 'mCancelBtn'", TextView.class);
    // Kept here, so unbind can still remove the listener after the activity's field has been set
    // to null.
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mDoneBtn' and method 'doneClip'");
    target.mDoneBtn = Utils.castView(view, R.id.btn_ok, "field 'mDoneBtn'", TextView.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClip();
      }
    });
  }

  @Override
  public void unbind() {
    ClipImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any repeated unbind call fails at the check above.
    this.target = null;

    target.mClipViewLayout = null;
    target.mCancelBtn = null;
    target.mDoneBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
