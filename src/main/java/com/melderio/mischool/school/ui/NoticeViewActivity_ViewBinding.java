/*
 * Connects the notice screen's date, creator, class, course and content text views and its grid
 * view to fields of a NoticeViewActivity, finding each one by id in the given root view. It clears
 * those fields again on unbind. The constructor must run before unbind, and unbind may run only
 * once.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.MainFunGirdView;

public class NoticeViewActivity_ViewBinding implements Unbinder {
  private NoticeViewActivity target;

  public NoticeViewActivity_ViewBinding(NoticeViewActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.noticeDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'noticeDateTv'", TextView.class);
    target.noticeCreateTv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'noticeCreateTv'", TextView.class);
    target.noticeClassTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'noticeClassTv'", TextView.class);
    target.noticeCourseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'noticeCourseTv'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'noticeContent'", TextView.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'contentGv'", MainFunGirdView.class);
  }

  @Override
  public void unbind() {
    NoticeViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.noticeDateTv = null;
    target.noticeCreateTv = null;
    target.noticeClassTv = null;
    target.noticeCourseTv = null;
    target.noticeContent = null;
    target.contentGv = null;
  }
}
