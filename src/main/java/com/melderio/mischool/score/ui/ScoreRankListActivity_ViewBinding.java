/*
 * Connects ScoreRankListActivity's toolbar, title, right button and ListView fields to views under
 * a root view. Clicks on the right button go to rightTvOnClick through a debouncing listener that
 * drops rapid repeat clicks. A missing or wrongly typed view throws, and the message names the
 * field. unbind nulls those fields, removes the click listener kept in addDoneBtnView, and throws
 * on a second call.
 */
package com.melderio.mischool.score.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ScoreRankListActivity_ViewBinding implements Unbinder {
  private ScoreRankListActivity target;

  private View addDoneBtnView;

  public ScoreRankListActivity_ViewBinding(final ScoreRankListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'rightTvOnClick'");
    target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    addDoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightTvOnClick();
      }
    });
    // The field is a plain ListView, matching the BaseAdapter-based RankAdapter set on it in
    // initData.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.score_rank_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ScoreRankListActivity target = this.target;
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
