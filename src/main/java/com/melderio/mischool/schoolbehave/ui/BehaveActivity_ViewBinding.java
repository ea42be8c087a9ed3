/*
 * Binds BehaveActivity's toolbar, title, right-hand text and list views by id, and routes clicks
 * on the right-hand text to onMarkBehave. unbind nulls the same fields and removes the click
 * listener.
 */
package com.melderio.mischool.schoolbehave.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class BehaveActivity_ViewBinding implements Unbinder {
  private BehaveActivity target;

  private View addDoneBtnView;

  public BehaveActivity_ViewBinding(final BehaveActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the mRightTv field and the click binding; it is kept in
    // addDoneBtnView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'onMarkBehave'");
    target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    addDoneBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens only one input dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMarkBehave();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.behave_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    BehaveActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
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
