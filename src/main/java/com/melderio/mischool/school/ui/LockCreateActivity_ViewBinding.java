/*
 * Connects LockCreateActivity's view fields and tap handlers to the activity_lock_edit layout. The
 * constructor looks up each required view by id, assigns it to the activity's field, and wires
 * five clickable views to save, skip-holiday, name, time and incall handlers. unbind clears the
 * same fields and listeners, and it may run only once.
 */
package com.melderio.mischool.school.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.SwitchButton;

public class LockCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LockCreateActivity target;

  /**
   * The five clickable views are kept so unbind can remove their click listeners.
   */
  private View doneView;

  private View skipHoliView;

  private View titleView;

  private View timeView;

  private View callView;

  public LockCreateActivity_ViewBinding(final LockCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given field description if the layout lacks that id.
    target.mLockTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mLockTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mEditDoneTv' and method 'saveLockEidt'");
    target.mEditDoneTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mEditDoneTv'", TextView.class);
    doneView = view;
    // Done saves the form, and the debouncing listener drops taps that follow too quickly after an
    // accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveLockEidt();
      }
    });
    target.lockNameTv = Utils.findRequiredViewAsType(source, R.id.lock_title_tv, "field 'lockNameTv'", TextView.class);
    target.lockTimeTv = Utils.findRequiredViewAsType(source, R.id.lock_time_txt, "field 'lockTimeTv'", TextView.class);
    target.lockCallTv = Utils.findRequiredViewAsType(source, R.id.lock_call_tv, "field 'lockCallTv'", TextView.class);
    // The switch's tap is routed to editSkipHoliStatus. saveLock reads isChecked directly, so the
    // saved value does not depend on this handler.
    view = Utils.findRequiredView(source, R.id.lock_skipholi_status_btn, "field 'lockSkipHoliBtn' and method 'editSkipHoliStatus'");
    target.lockSkipHoliBtn = Utils.castView(view, R.id.lock_skipholi_status_btn, "field 'lockSkipHoliBtn'", SwitchButton.class);
    skipHoliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSkipHoliStatus();
      }
    });
    target.mLockFreTab = Utils.findRequiredViewAsType(source, R.id.lock_fre_tab, "field 'mLockFreTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.lock_fre_vp, "field 'mViewPager'", ViewPager.class);
    // A tap on the name row opens the name dialog.
    view = Utils.findRequiredView(source, R.id.lock_title_rl, "field 'lockNameRl' and method 'showEditLockTimeTitle'");
    target.lockNameRl = Utils.castView(view, R.id.lock_title_rl, "field 'lockNameRl'", RelativeLayout.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditLockTimeTitle();
      }
    });
    // A tap on the time row opens the window picker.
    view = Utils.findRequiredView(source, R.id.lock_time_rl, "field 'lockPickTimeRl' and method 'editStartLockTime'");
    target.lockPickTimeRl = Utils.castView(view, R.id.lock_time_rl, "field 'lockPickTimeRl'", RelativeLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editStartLockTime();
      }
    });
    // A tap on the call row opens LockInCallActivity.
    view = Utils.findRequiredView(source, R.id.lock_call_rl, "field 'lockCallRl' and method 'editInCallType'");
    target.lockCallRl = Utils.castView(view, R.id.lock_call_rl, "field 'lockCallRl'", RelativeLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editInCallType();
      }
    });
  }

  @Override
  public void unbind() {
    LockCreateActivity target = this.target;
    // A second call throws IllegalStateException, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockTitleTv = null;
    target.mEditDoneTv = null;
    target.lockNameTv = null;
    target.lockTimeTv = null;
    target.lockCallTv = null;
    target.lockSkipHoliBtn = null;
    target.mLockFreTab = null;
    target.mViewPager = null;
    target.lockNameRl = null;
    target.lockPickTimeRl = null;
    target.lockCallRl = null;

    // Removing the listeners stops the views from holding handlers that call into the activity
    // after unbinding.
    doneView.setOnClickListener(null);
    doneView = null;
    skipHoliView.setOnClickListener(null);
    skipHoliView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
