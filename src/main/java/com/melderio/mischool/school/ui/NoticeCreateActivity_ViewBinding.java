/*
 * Connects NoticeCreateActivity to its layout. The constructor looks up each required view by id
 * in source and casts it into the matching field of target. For six views it also keeps the view
 * and attaches a debounced click listener that calls one target method. unbind reverses this: it
 * clears the target's fields, detaches the six listeners and drops the kept views. The constructor
 * must run before any of these fields is read, and unbind may run only once, because a second call
 * throws.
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
import com.melderio.mischool.ui.view.MainFunGirdView;

public class NoticeCreateActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here to detect a second call.
   */
  private NoticeCreateActivity target;

  /**
   * Kept only so unbind can remove their click listeners; each pairs one clickable view with one
   * target method.
   */
  private View publishView;
  private View courseView;
  private View photoView;
  private View fileView;
  private View voiceView;
  private View videoView;

  public NoticeCreateActivity_ViewBinding(final NoticeCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these views fails here at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.notice_publish_tv, "field 'noticePublishTv' and method 'noticePublish'");
    target.noticePublishTv = Utils.castView(view, R.id.notice_publish_tv, "field 'noticePublishTv'", TextView.class);
    publishView = view;
    // Taps go through DebouncingOnClickListener before reaching target.noticePublish(), so
    // repeated taps arriving together do not each call it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticePublish();
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.noticeDateTv = Utils.findRequiredViewAsType(source, R.id.notice_date_tv, "field 'noticeDateTv'", TextView.class);
    target.noticeCreateTv = Utils.findRequiredViewAsType(source, R.id.notice_create_tv, "field 'noticeCreateTv'", TextView.class);
    target.noticeClassTv = Utils.findRequiredViewAsType(source, R.id.notice_class_tv, "field 'noticeClassTv'", TextView.class);
    target.noticeCourseTv = Utils.findRequiredViewAsType(source, R.id.notice_course_tv, "field 'noticeCourseTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_course_rl, "field 'noticeCourseRl' and method 'selectCourseName'");
    target.noticeCourseRl = Utils.castView(view, R.id.notice_course_rl, "field 'noticeCourseRl'", RelativeLayout.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCourseName();
      }
    });
    target.noticeEdit = Utils.findRequiredViewAsType(source, R.id.edit_notice, "field 'noticeEdit'", EditText.class);
    // contentGv must be a MainFunGirdView; any other view class at this id fails the cast check
    // during construction.
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'contentGv'", MainFunGirdView.class);
    view = Utils.findRequiredView(source, R.id.action_photo_rl, "field 'actionPhoto' and method 'editPhoto'");
    target.actionPhoto = Utils.castView(view, R.id.action_photo_rl, "field 'actionPhoto'", RelativeLayout.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_file_rl, "field 'actionFile' and method 'editFile'");
    target.actionFile = Utils.castView(view, R.id.action_file_rl, "field 'actionFile'", RelativeLayout.class);
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_voice_rl, "field 'actionVoice' and method 'editVoice'");
    target.actionVoice = Utils.castView(view, R.id.action_voice_rl, "field 'actionVoice'", RelativeLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_video_rl, "field 'actionVideo' and method 'editVideo'");
    target.actionVideo = Utils.castView(view, R.id.action_video_rl, "field 'actionVideo'", RelativeLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editVideo();
      }
    });
    target.courseIv = Utils.findRequiredViewAsType(source, R.id.notice_course_iv, "field 'courseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is already null.
    NoticeCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticePublishTv = null;
    target.noticeDateTv = null;
    target.noticeCreateTv = null;
    target.noticeClassTv = null;
    target.noticeCourseTv = null;
    target.noticeCourseRl = null;
    target.noticeEdit = null;
    target.contentGv = null;
    target.actionPhoto = null;
    target.actionFile = null;
    target.actionVoice = null;
    target.actionVideo = null;
    target.courseIv = null;

    // Listeners are removed through the kept views because the matching target fields were nulled
    // just above.
    publishView.setOnClickListener(null);
    publishView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
