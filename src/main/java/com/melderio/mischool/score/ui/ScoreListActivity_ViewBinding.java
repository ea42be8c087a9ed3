/*
 * Connects ScoreListActivity's fields to the views with matching ids in the source view and routes
 * clicks on four of them to its handlers. The constructor does all the lookups and wiring. unbind
 * undoes them once, clearing the activity's fields and the four click listeners so the views no
 * longer reference it.
 */
package com.melderio.mischool.score.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ScoreListActivity_ViewBinding implements Unbinder {
  private ScoreListActivity target;

  /**
   * References to the four clickable views are kept so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View addDoneView;
  private View dateSelectView;
  private View subjectSelectView;
  private View typeSelectView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type. The quoted description
   * names the field or method in that error. The toolbar title and the filter labels are only
   * assigned, with no listener attached.
   */
  public ScoreListActivity_ViewBinding(final ScoreListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'onInputScore'");
    target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    addDoneView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the add button
    // does not open two input dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputScore();
      }
    });
    target.mExamDateTv = Utils.findRequiredViewAsType(source, R.id.exam_date_tv, "field 'mExamDateTv'", TextView.class);
    target.mExamSubjectTv = Utils.findRequiredViewAsType(source, R.id.exam_subject_tv, "field 'mExamSubjectTv'", TextView.class);
    target.mExamTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'mExamTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_select_ll, "field 'mDateSelectLl' and method 'dateSelectOnClick'");
    target.mDateSelectLl = Utils.castView(view, R.id.date_select_ll, "field 'mDateSelectLl'", LinearLayout.class);
    dateSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_select_ll, "field 'mSubjectSelectLl' and method 'subjectSelectOnClick'");
    target.mSubjectSelectLl = Utils.castView(view, R.id.subject_select_ll, "field 'mSubjectSelectLl'", LinearLayout.class);
    subjectSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subjectSelectOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_select_ll, "field 'mTypeSelectLl' and method 'typeSelectOnClick'");
    target.mTypeSelectLl = Utils.castView(view, R.id.type_select_ll, "field 'mTypeSelectLl'", LinearLayout.class);
    typeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeSelectOnClick();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.score_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ScoreListActivity target = this.target;
    // A second call fails because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mExamDateTv = null;
    target.mExamSubjectTv = null;
    target.mExamTypeTv = null;
    target.mDateSelectLl = null;
    target.mSubjectSelectLl = null;
    target.mTypeSelectLl = null;
    target.mListView = null;

    // The listeners are cleared so the stored views no longer hold the anonymous listeners that
    // reference the activity.
    addDoneView.setOnClickListener(null);
    addDoneView = null;
    dateSelectView.setOnClickListener(null);
    dateSelectView = null;
    subjectSelectView.setOnClickListener(null);
    subjectSelectView = null;
    typeSelectView.setOnClickListener(null);
    typeSelectView = null;
  }
}
