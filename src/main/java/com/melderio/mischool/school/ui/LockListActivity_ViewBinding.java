/*
 * Finds LockListActivity's recycler view, add button and toolbar settings icon in the layout.
 * Debounced clicks are sent to addLock for the button and to lockAll for the icon. unbind nulls
 * all three fields, detaches both listeners and throws if it is called again.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.DrawableCenterTextView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class LockListActivity_ViewBinding implements Unbinder {
  private LockListActivity target;

  /**
   * The two clickable views are also held here so that unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View addLockView;

  private View lockSetView;

  public LockListActivity_ViewBinding(final LockListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lock_list, "field 'recyclerView'", EasyRecyclerView.class);
    // findRequiredView throws if the layout lacks this id. The description string names both the
    // field and the method for that error.
    view = Utils.findRequiredView(source, R.id.floating_action_button, "field 'addLock' and method 'addLock'");
    target.addLock = Utils.castView(view, R.id.floating_action_button, "field 'addLock'", DrawableCenterTextView.class);
    addLockView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while the previous one is still
    // being handled. Rapid repeated taps therefore call addLock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_set_iv, "field 'mLockSetIv' and method 'lockAll'");
    target.mLockSetIv = Utils.castView(view, R.id.toolbar_set_iv, "field 'mLockSetIv'", ImageView.class);
    lockSetView = view;
    // The settings icon uses the same debouncing, so lockAll runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lockAll();
      }
    });
  }

  @Override
  public void unbind() {
    LockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.recyclerView = null;
    target.addLock = null;
    target.mLockSetIv = null;

    addLockView.setOnClickListener(null);
    addLockView = null;
    lockSetView.setOnClickListener(null);
    lockSetView = null;
  }
}
