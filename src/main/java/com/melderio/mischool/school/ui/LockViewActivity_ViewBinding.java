/*
 * Binds the layout views of LockViewActivity to its fields and routes taps to its handlers: the
 * done button to saveLockEidt, the holiday switch to editSkipHoliStatus, and the name, time and
 * call rows to their edit methods. Each clickable view is also kept in its own field so unbind can
 * detach its listener later. unbind clears the activity's view fields and listeners and may run
 * only once.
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

public class LockViewActivity_ViewBinding implements Unbinder {
  private LockViewActivity target;

  private View viewEditDone;

  private View viewSkipHoli;

  private View viewLockName;

  private View viewPickTime;

  private View viewInCall;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with an exception
   * naming the quoted field and method.
   */
  public LockViewActivity_ViewBinding(final LockViewActivity target, View source) {
    this.target = target;

    View view;
    target.mLockTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mLockTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mEditDoneTv' and method 'saveLockEidt'");
    target.mEditDoneTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mEditDoneTv'", TextView.class);
    viewEditDone = view;
    // The debouncing listener drops repeat clicks until the main thread's next pass, so a fast
    // double tap does not call saveLockEidt twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveLockEidt();
      }
    });
    target.lockNameTv = Utils.findRequiredViewAsType(source, R.id.lock_title_tv, "field 'lockNameTv'", TextView.class);
    target.lockTimeTv = Utils.findRequiredViewAsType(source, R.id.lock_time_txt, "field 'lockTimeTv'", TextView.class);
    target.lockCallTv = Utils.findRequiredViewAsType(source, R.id.lock_call_tv, "field 'lockCallTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock_skipholi_status_btn, "field 'lockSkipHoliBtn' and method 'editSkipHoliStatus'");
    target.lockSkipHoliBtn = Utils.castView(view, R.id.lock_skipholi_status_btn, "field 'lockSkipHoliBtn'", SwitchButton.class);
    viewSkipHoli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSkipHoliStatus();
      }
    });
    target.mLockFreTab = Utils.findRequiredViewAsType(source, R.id.lock_fre_tab, "field 'mLockFreTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.lock_fre_vp, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.lock_title_rl, "field 'lockNameRl' and method 'showEditLockTimeTitle'");
    target.lockNameRl = Utils.castView(view, R.id.lock_title_rl, "field 'lockNameRl'", RelativeLayout.class);
    viewLockName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditLockTimeTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_time_rl, "field 'lockPickTimeRl' and method 'editStartLockTime'");
    target.lockPickTimeRl = Utils.castView(view, R.id.lock_time_rl, "field 'lockPickTimeRl'", RelativeLayout.class);
    viewPickTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editStartLockTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_call_rl, "field 'lockCallRl' and method 'editInCallType'");
    target.lockCallRl = Utils.castView(view, R.id.lock_call_rl, "field 'lockCallRl'", RelativeLayout.class);
    viewInCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editInCallType();
      }
    });
  }

  @Override
  public void unbind() {
    LockViewActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later call fail the check above.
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

    // Each listener captures the activity, so detaching them drops the views' references to it.
    viewEditDone.setOnClickListener(null);
    viewEditDone = null;
    viewSkipHoli.setOnClickListener(null);
    viewSkipHoli = null;
    viewLockName.setOnClickListener(null);
    viewLockName = null;
    viewPickTime.setOnClickListener(null);
    viewPickTime = null;
    viewInCall.setOnClickListener(null);
    viewInCall = null;
  }
}
