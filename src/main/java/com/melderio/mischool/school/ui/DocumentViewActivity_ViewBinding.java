/*
 * Connects DocumentViewActivity's six view fields to views looked up by id in a source view, and
 * releases them again on unbind. The constructor fills every field. unbind nulls both the fields
 * and the stored target, so each binding can be released only once.
 */
package com.melderio.mischool.school.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class DocumentViewActivity_ViewBinding implements Unbinder {
  private DocumentViewActivity target;

  public DocumentViewActivity_ViewBinding(DocumentViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.fileDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'fileDate'", TextView.class);
    target.fileCreater = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'fileCreater'", TextView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'fileName'", TextView.class);
    target.fileInfo = Utils.findRequiredViewAsType(source, R.id.file_info_tv, "field 'fileInfo'", TextView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'courseTv'", TextView.class);
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DocumentViewActivity target = this.target;
    // A second unbind finds target already null and throws, so release each binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileDate = null;
    target.fileCreater = null;
    target.fileName = null;
    target.fileInfo = null;
    target.courseTv = null;
    target.fileListView = null;
  }
}
