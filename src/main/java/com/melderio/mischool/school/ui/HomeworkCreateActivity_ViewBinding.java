/*
 * Binds a HomeworkCreateActivity's views from a source view into the activity's fields and wires
 * six clickable views to its methods, following the ButterKnife Unbinder contract. The constructor
 * looks up each view, assigns it on the target and keeps each clickable view in a private field.
 * unbind later nulls the target's fields and detaches those listeners. The constructor has to run
 * before unbind, and unbind may run only once per instance.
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

public class HomeworkCreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HomeworkCreateActivity target;

  /**
   * Clickable views are kept here because unbind clears the target's fields first and still needs
   * these references to detach the listeners.
   */
  private View publishView;

  private View endTimeView;

  private View photoView;

  private View fileView;

  private View voiceView;

  private View videoView;

  public HomeworkCreateActivity_ViewBinding(final HomeworkCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so a layout mismatch fails at binding time instead of
    // leaving a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_tv, "field 'homeworkPublishTv' and method 'homeworkPublish'");
    target.homeworkPublishTv = Utils.castView(view, R.id.publish_tv, "field 'homeworkPublishTv'", TextView.class);
    publishView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls homeworkPublish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeworkPublish();
      }
    });
    target.homeworkDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'homeworkDateTv'", TextView.class);
    target.homeworkCreateTv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'homeworkCreateTv'", TextView.class);
    target.homeworkClassTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'homeworkClassTv'", TextView.class);
    target.homeworkCourseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'homeworkCourseTv'", TextView.class);
    target.selectTimeIv = Utils.findRequiredViewAsType(source, R.id.select_time_iv, "field 'selectTimeIv'", ImageView.class);
    // The whole date row, not just the icon bound as selectTimeIv, is the tap target for choosing
    // the end time.
    view = Utils.findRequiredView(source, R.id.date_rl, "field 'homeworkEndtimeRl' and method 'selectEndTime'");
    target.homeworkEndtimeRl = Utils.castView(view, R.id.date_rl, "field 'homeworkEndtimeRl'", RelativeLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectEndTime();
      }
    });
    target.homeworkCourseRl = Utils.findRequiredViewAsType(source, R.id.course_rl, "field 'homeworkCourseRl'", RelativeLayout.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'contentGv'", MainFunGirdView.class);
    // The photo, file, voice and video rows all follow one pattern: look up, cast, remember the
    // view, then attach a listener that calls the matching edit method.
    view = Utils.findRequiredView(source, R.id.action_photo_rl, "field 'actionPhoto' and method 'editPhoto'");
    target.actionPhoto = Utils.castView(view, R.id.action_photo_rl, "field 'actionPhoto'", RelativeLayout.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_file_rl, "field 'actionFile' and method 'editFile'");
    target.actionFile = Utils.castView(view, R.id.action_file_rl, "field 'actionFile'", RelativeLayout.class);
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_voice_rl, "field 'actionVoice' and method 'editVoice'");
    target.actionVoice = Utils.castView(view, R.id.action_voice_rl, "field 'actionVoice'", RelativeLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_video_rl, "field 'actionVideo' and method 'editVideo'");
    target.actionVideo = Utils.castView(view, R.id.action_video_rl, "field 'actionVideo'", RelativeLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editVideo();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkCreateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the guard above trips on any later call.
    this.target = null;

    target.toolbarTitle = null;
    target.homeworkPublishTv = null;
    target.homeworkDateTv = null;
    target.homeworkCreateTv = null;
    target.homeworkClassTv = null;
    target.homeworkCourseTv = null;
    target.selectTimeIv = null;
    target.homeworkEndtimeRl = null;
    target.homeworkCourseRl = null;
    target.contentEdit = null;
    target.contentGv = null;
    target.actionPhoto = null;
    target.actionFile = null;
    target.actionVoice = null;
    target.actionVideo = null;

    // Each listener holds the final target reference, so detaching them stops the views from
    // calling back into the activity after unbinding.
    publishView.setOnClickListener(null);
    publishView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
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
