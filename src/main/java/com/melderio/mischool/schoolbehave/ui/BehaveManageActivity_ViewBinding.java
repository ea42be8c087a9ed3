/*
 * Looks up the toolbar, title, publish button and list of BehaveManageActivity by id, writes them
 * into the activity's fields and routes publish clicks to publishBehave. unbind clears those
 * fields and the click listener, and may run only once.
 */
package com.melderio.mischool.schoolbehave.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class BehaveManageActivity_ViewBinding implements Unbinder {
  private BehaveManageActivity target;

  private View publishView;

  public BehaveManageActivity_ViewBinding(final BehaveManageActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent from the layout, so a missing view fails
    // at bind time instead of later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'publishBehave'");
    target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    publishView = view;
    // The debouncing listener drops a click that arrives before its reset runs, which limits
    // duplicate publish calls from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishBehave();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.behave_manage_list_view, "field 'mListView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    BehaveManageActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mListView = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
