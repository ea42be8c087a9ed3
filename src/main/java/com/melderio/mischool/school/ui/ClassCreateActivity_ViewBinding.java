/*
 * Looks up ClassCreateActivity's view fields by layout id and wires three click targets: the done
 * text calls createClass, the course row calls selectCourseName, and the cover row calls
 * uploadClassCoverImg. The constructor must run before those methods or fields are used. unbind
 * reverses the binding by nulling the fields and removing the listeners, and a second unbind
 * throws IllegalStateException because target is already null.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ClassCreateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where it also serves as the marker that the bindings are gone.
   */
  private ClassCreateActivity target;

  /**
   * These view references are kept so unbind can remove the listeners from the same views they
   * were set on.
   */
  private View editDoneView;

  private View courseNameView;

  private View coverView;

  public ClassCreateActivity_ViewBinding(final ClassCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id is missing from the
    // layout, and castView fails when the view has the wrong type.
    target.mSchoolNameEt = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'mSchoolNameEt'", EditText.class);
    target.mClassNameEt = Utils.findRequiredViewAsType(source, R.id.class_name_et, "field 'mClassNameEt'", EditText.class);
    target.mTeacherNameEt = Utils.findRequiredViewAsType(source, R.id.teacher_name_et, "field 'mTeacherNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.class_edit_done_tv, "field 'mEditDoneTv' and method 'createClass'");
    target.mEditDoneTv = Utils.castView(view, R.id.class_edit_done_tv, "field 'mEditDoneTv'", TextView.class);
    editDoneView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from calling
    // createClass twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.course_name_rl, "field 'mRelativeCourseRi' and method 'selectCourseName'");
    target.mRelativeCourseRi = Utils.castView(view, R.id.course_name_rl, "field 'mRelativeCourseRi'", RelativeLayout.class);
    courseNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCourseName();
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
    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_text, "field 'mCourseNameTv'", TextView.class);
    target.mCourseCoverIv = Utils.findRequiredViewAsType(source, R.id.class_cover_image, "field 'mCourseCoverIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later call fail at the check above.
    this.target = null;

    target.mSchoolNameEt = null;
    target.mClassNameEt = null;
    target.mTeacherNameEt = null;
    target.mEditDoneTv = null;
    target.mRelativeCourseRi = null;
    target.mRelativeCoverRi = null;
    target.mCourseNameTv = null;
    target.mCourseCoverIv = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    editDoneView.setOnClickListener(null);
    editDoneView = null;
    courseNameView.setOnClickListener(null);
    courseNameView = null;
    coverView.setOnClickListener(null);
    coverView = null;
  }
}
