/*
 * Binds ClassModifyActivity's views from a root view and wires its two click handlers. The
 * constructor looks up each required view by id, checks its type and stores it in the activity's
 * field. The done and cover views get debouncing listeners that call modifyClass and
 * uploadClassCoverImg. Those two views are also kept here so unbind can detach their listeners,
 * and unbind may run only once.
 */
package com.melderio.mischool.school.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ClassModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private ClassModifyActivity target;

  /**
   * Kept only so unbind can remove the listener it attached to the done view.
   */
  private View editDoneView;

  private View coverView;

  @UiThread
  public ClassModifyActivity_ViewBinding(final ClassModifyActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception raised when the id is missing or the view
    // has another type.
    target.mSchoolNameEt = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'mSchoolNameEt'", EditText.class);
    target.mClassNameEt = Utils.findRequiredViewAsType(source, R.id.class_name_et, "field 'mClassNameEt'", EditText.class);
    target.mSchoolQueryIv = Utils.findRequiredViewAsType(source, R.id.school_name_iv, "field 'mSchoolQueryIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.class_edit_done_tv, "field 'mEditDoneTv' and method 'modifyClass'");
    target.mEditDoneTv = Utils.castView(view, R.id.class_edit_done_tv, "field 'mEditDoneTv'", TextView.class);
    editDoneView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the next frame, so
    // a quick double tap on done calls modifyClass once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.class_cover_rl, "field 'mRelativeCoverRi' and method 'uploadClassCoverImg'");
    target.mRelativeCoverRi = Utils.castView(view, R.id.class_cover_rl, "field 'mRelativeCoverRi'", RelativeLayout.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadClassCoverImg();
      }
    });
    target.mCourseCoverIv = Utils.findRequiredViewAsType(source, R.id.class_cover_image, "field 'mCourseCoverIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassModifyActivity target = this.target;
    // A second call to unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolNameEt = null;
    target.mClassNameEt = null;
    target.mSchoolQueryIv = null;
    target.mEditDoneTv = null;
    target.mRelativeCoverRi = null;
    target.mCourseCoverIv = null;

    // Detaching the listeners stops the views from calling back into an activity whose fields are
    // now null.
    editDoneView.setOnClickListener(null);
    editDoneView = null;
    coverView.setOnClickListener(null);
    coverView = null;
  }
}
