/*
 * Finds LockInCallActivity's list and done text view in the inflated layout and sends debounced
 * clicks on the done view to setLockInCall. unbind reverses both steps.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class LockInCallActivity_ViewBinding implements Unbinder {
  private LockInCallActivity target;

  private View doneView;

  public LockInCallActivity_ViewBinding(final LockInCallActivity target, View source) {
    this.target = target;

    View view;
    target.mLockInCallLv = Utils.findRequiredViewAsType(source, R.id.lock_incall_lv, "field 'mLockInCallLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mEditDoneTv' and method 'setLockInCall'");
    target.mEditDoneTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mEditDoneTv'", TextView.class);
    // The done view is also kept here so that unbind can detach its listener after the activity's
    // field has been cleared.
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLockInCall();
      }
    });
  }

  @Override
  public void unbind() {
    LockInCallActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockInCallLv = null;
    target.mEditDoneTv = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
