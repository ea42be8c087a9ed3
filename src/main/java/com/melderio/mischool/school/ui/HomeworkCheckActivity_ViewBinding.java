/*
 * Connects HomeworkCheckActivity's fields to views by id. Clicks on the toolbar done view go to
 * saveScore, and clicks on the score row go to setScore. Those two views are kept so unbind can
 * remove their listeners after nulling the fields. A second unbind throws.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.MainFunGirdView;

public class HomeworkCheckActivity_ViewBinding implements Unbinder {
  private HomeworkCheckActivity target;

  private View saveView;

  private View scoreView;

  public HomeworkCheckActivity_ViewBinding(final HomeworkCheckActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is looked up once and then cast, because the same plain View also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mSaveTv' and method 'saveScore'");
    target.mSaveTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mSaveTv'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls saveScore
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveScore();
      }
    });
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mCreateTv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'mCreateTv'", TextView.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'mScoreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.score_rl, "field 'mScoreRL' and method 'setScore'");
    target.mScoreRL = Utils.castView(view, R.id.score_rl, "field 'mScoreRL'", RelativeLayout.class);
    scoreView = view;
    // Opens the grading dialog; setScore returns early when the homework and class courses differ.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setScore();
      }
    });
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'mContentTv'", TextView.class);
    target.mContentGv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mContentGv'", MainFunGirdView.class);
    target.mScoreIv = Utils.findRequiredViewAsType(source, R.id.score_iv, "field 'mScoreIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeworkCheckActivity target = this.target;
    // Throws if unbind is called again, after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mSaveTv = null;
    target.mDateTv = null;
    target.mCreateTv = null;
    target.mScoreTv = null;
    target.mScoreRL = null;
    target.mContentTv = null;
    target.mContentGv = null;
    target.mScoreIv = null;

    // The listeners capture the target activity, so they are removed here to drop that reference
    // along with the fields.
    saveView.setOnClickListener(null);
    saveView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
  }
}
