/*
 * Binds the toolbar title and the function grid into ClassOperateActivity, and wires the
 * class-info view to startClassInfo through a debouncing listener. unbind clears both fields,
 * detaches the listener and throws if it is called a second time.
 */
package com.melderio.mischool.school.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.MainFunGirdView;

public class ClassOperateActivity_ViewBinding implements Unbinder {
  private ClassOperateActivity target;

  /**
   * The info view has no field on the activity; it is kept here only so unbind can detach its
   * listener.
   */
  private View classInfoView;

  @UiThread
  public ClassOperateActivity_ViewBinding(final ClassOperateActivity target, View source) {
    this.target = target;

    View view;
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mClassName'", TextView.class);
    target.mClassOpGv = Utils.findRequiredViewAsType(source, R.id.class_operate_gv, "field 'mClassOpGv'", MainFunGirdView.class);
    // The view is required, so a layout without class_info_tv fails here rather than on the first
    // click.
    view = Utils.findRequiredView(source, R.id.class_info_tv, "method 'startClassInfo'");
    classInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startClassInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassOperateActivity target = this.target;
    // target set to null marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassName = null;
    target.mClassOpGv = null;

    classInfoView.setOnClickListener(null);
    classInfoView = null;
  }
}
