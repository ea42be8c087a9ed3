/*
 * Connects ScoreManageActivity's toolbar, title, right button and list fields to views under a
 * root view. Clicks on the right button go to publishScoreList through a debouncing listener that
 * drops rapid repeat clicks. A lookup throws if a view id is missing or has the wrong type, and
 * the message names the field. unbind clears the fields and the click listener, and it may run
 * only once.
 */
package com.melderio.mischool.score.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ScoreManageActivity_ViewBinding implements Unbinder {
  private ScoreManageActivity target;

  private View addDoneBtnView;

  public ScoreManageActivity_ViewBinding(final ScoreManageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // This view is both a field and a click target, so it is also kept in addDoneBtnView, where
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'publishScoreList'");
    target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    addDoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishScoreList();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.score_manage_list_view, "field 'mListView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScoreManageActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mListView = null;

    addDoneBtnView.setOnClickListener(null);
    addDoneBtnView = null;
  }
}
