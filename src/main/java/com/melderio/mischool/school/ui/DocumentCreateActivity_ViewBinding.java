/*
 * Binds the create screen's views to fields of DocumentCreateActivity and sends clicks on the
 * publish text, the course row and the four action rows to the activity's methods, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by id under the given root,
 * casts it to the field's type and assigns it to the activity. It keeps each clickable view in a
 * field of its own so unbind can detach that view's listener later. The calls must go constructor
 * first, then unbind once; a second unbind throws.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class DocumentCreateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; null here is how unbind recognises that the bindings were
   * already cleared.
   */
  private DocumentCreateActivity activity;

  /**
   * Each clickable view is kept here as well as in the activity, because unbind nulls the
   * activity's fields before it detaches the listeners.
   */
  private View publishView;
  private View courseView;
  private View photoView;
  private View fileView;
  private View voiceView;
  private View videoView;

  public DocumentCreateActivity_ViewBinding(DocumentCreateActivity activity, View view) {
    this.activity = activity;
    // The description string only feeds ButterKnife's error message if the id is missing from the
    // layout, so keep it in step with the field and method names.
    View publishTv = Utils.findRequiredView(view, R.id.publish_tv, "field 'filePublishTv' and method 'fielPublish'");
    activity.filePublishTv = Utils.castView(publishTv, R.id.publish_tv, "field 'filePublishTv'", TextView.class);
    publishView = publishTv;
    // ButterKnife's debouncing listener ignores a second tap until the previous one has been
    // processed on the main thread, so a quick double tap calls fielPublish once.
    publishTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.fielPublish();
      }
    });
    // Only the surrounding row fileCourseRl reacts to clicks; this text view is bound without a
    // listener.
    activity.courseTv = Utils.findRequiredViewAsType(view, R.id.course_tv, "field 'courseTv'", TextView.class);
    View fileCourse = Utils.findRequiredView(view, R.id.file_course_rl, "field 'fileCourseRl' and method 'selectCourseName'");
    activity.fileCourseRl = Utils.castView(fileCourse, R.id.file_course_rl, "field 'fileCourseRl'", RelativeLayout.class);
    courseView = fileCourse;
    fileCourse.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.selectCourseName();
      }
    });
    // Views that need no click handler use findRequiredViewAsType, which does the lookup and the
    // cast in one call.
    activity.fileName = Utils.findRequiredViewAsType(view, R.id.file_name_et, "field 'fileName'", EditText.class);
    activity.fileContent = Utils.findRequiredViewAsType(view, R.id.file_content_et, "field 'fileContent'", EditText.class);
    activity.fileListView = Utils.findRequiredViewAsType(view, R.id.file_list, "field 'fileListView'", ListView.class);
    View actionPhoto = Utils.findRequiredView(view, R.id.action_photo_rl, "field 'actionPhoto' and method 'editPhoto'");
    activity.actionPhoto = Utils.castView(actionPhoto, R.id.action_photo_rl, "field 'actionPhoto'", RelativeLayout.class);
    photoView = actionPhoto;
    actionPhoto.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.editPhoto();
      }
    });
    View actionFile = Utils.findRequiredView(view, R.id.action_file_rl, "field 'actionFile' and method 'editFile'");
    activity.actionFile = Utils.castView(actionFile, R.id.action_file_rl, "field 'actionFile'", RelativeLayout.class);
    fileView = actionFile;
    actionFile.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.editFile();
      }
    });
    View actionVoice = Utils.findRequiredView(view, R.id.action_voice_rl, "field 'actionVoice' and method 'editVoice'");
    activity.actionVoice = Utils.castView(actionVoice, R.id.action_voice_rl, "field 'actionVoice'", RelativeLayout.class);
    voiceView = actionVoice;
    actionVoice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.editVoice();
      }
    });
    View actionVideo = Utils.findRequiredView(view, R.id.action_video_rl, "field 'actionVideo' and method 'editVideo'");
    activity.actionVideo = Utils.castView(actionVideo, R.id.action_video_rl, "field 'actionVideo'", RelativeLayout.class);
    videoView = actionVideo;
    actionVideo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.editVideo();
      }
    });
    // Bound last, so if this id is missing the constructor throws after listeners are already
    // attached to the earlier views.
    activity.courseIv = Utils.findRequiredViewAsType(view, R.id.course_iv, "field 'courseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocumentCreateActivity target = this.activity;
    // A second unbind finds the target already null and fails here instead of calling
    // setOnClickListener on views that were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clearing the activity's fields drops its references to the views once the layout is
    // released.
    target.filePublishTv = null;
    target.courseTv = null;
    target.fileCourseRl = null;
    target.fileName = null;
    target.fileContent = null;
    target.fileListView = null;
    target.actionPhoto = null;
    target.actionFile = null;
    target.actionVoice = null;
    target.actionVideo = null;
    target.courseIv = null;

    // The anonymous listeners hold the activity, so removing them from the views breaks that
    // reference as well.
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
