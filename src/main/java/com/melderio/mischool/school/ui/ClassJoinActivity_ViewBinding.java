/*
 * Binds ClassJoinActivity's views: the done text in the toolbar calls joinClass through a
 * debounced listener, and the name, subject and phone switch fields are looked up by id and cast.
 * unbind clears those fields and the done listener, and a second call throws.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.SwitchButton;

public class ClassJoinActivity_ViewBinding implements Unbinder {
  private ClassJoinActivity target;

  private View doneView;

  public ClassJoinActivity_ViewBinding(final ClassJoinActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once, naming the field and method, so the layout must contain
    // toolbar_done_tv.
    view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mEditDoneTv' and method 'joinClass'");
    target.mEditDoneTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mEditDoneTv'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinClass();
      }
    });
    target.mTeacherNameEt = Utils.findRequiredViewAsType(source, R.id.teacher_name_et, "field 'mTeacherNameEt'", EditText.class);
    target.mCourseNameEt = Utils.findRequiredViewAsType(source, R.id.course_name_et, "field 'mCourseNameEt'", EditText.class);
    target.isOpenPhone = Utils.findRequiredViewAsType(source, R.id.phone_open_sb, "field 'isOpenPhone'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    ClassJoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditDoneTv = null;
    target.mTeacherNameEt = null;
    target.mCourseNameEt = null;
    target.isOpenPhone = null;

    // Only the done view has a listener, so it is the only one kept and cleared here.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
