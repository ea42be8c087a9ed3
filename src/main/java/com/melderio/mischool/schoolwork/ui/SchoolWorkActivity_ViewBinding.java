/*
 * Binds SchoolWorkActivity's toolbar, title, right-hand text and list view from the layout, and
 * routes clicks on the right-hand text to onMarkSchWork through a debouncing listener. unbind
 * clears the fields and the listener.
 */
package com.melderio.mischool.schoolwork.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class SchoolWorkActivity_ViewBinding implements Unbinder {
  private SchoolWorkActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View addDoneView;

  public SchoolWorkActivity_ViewBinding(final SchoolWorkActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the mRightTv field and the click handler.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'onMarkSchWork'");
    target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    addDoneView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMarkSchWork();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.sch_work_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SchoolWorkActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mListView = null;

    addDoneView.setOnClickListener(null);
    addDoneView = null;
  }
}
