/*
 * Wires FeedBackAciviy's six view fields and three click targets to its layout. The done button
 * becomes mRigthTv and calls feedBacksubmit, the QQ entry calls startQQApp, and the hotline entry
 * calls callOnlinePhone. Each listener is a DebouncingOnClickListener, so rapid repeat taps do not
 * start several runs. unbind nulls the fields, removes the three listeners and throws
 * IllegalStateException if called again.
 */
package com.melderio.mischool.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class FeedBackAciviy_ViewBinding implements Unbinder {
  private FeedBackAciviy target;

  /**
   * Kept, like the two views below, so unbind can remove the listener set on it.
   */
  private View addDoneView;

  private View qqServiceView;

  private View hotlineView;

  public FeedBackAciviy_ViewBinding(final FeedBackAciviy target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTv'", TextView.class);
    // One lookup serves both the mRigthTv field and the submit click; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRigthTv' and method 'feedBacksubmit'");
    target.mRigthTv = Utils.castView(view, R.id.add_done_btn, "field 'mRigthTv'", TextView.class);
    addDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedBacksubmit();
      }
    });
    target.mFeedBackEt = Utils.findRequiredViewAsType(source, R.id.feedback_intput_et, "field 'mFeedBackEt'", EditText.class);
    target.mFeedContact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mFeedContact'", EditText.class);
    target.mInputCountTv = Utils.findRequiredViewAsType(source, R.id.feedbadk_intput_count_tv, "field 'mInputCountTv'", TextView.class);
    // These two views fill no field; they are looked up only to attach click handlers.
    view = Utils.findRequiredView(source, R.id.feedback_qq_kf, "method 'startQQApp'");
    qqServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startQQApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_hotline, "method 'callOnlinePhone'");
    hotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callOnlinePhone();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackAciviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call fails the check above.
    this.target = null;

    target.toolbar = null;
    target.mTitleTv = null;
    target.mRigthTv = null;
    target.mFeedBackEt = null;
    target.mFeedContact = null;
    target.mInputCountTv = null;

    // Removing the listeners stops these views from keeping the activity reachable through target.
    addDoneView.setOnClickListener(null);
    addDoneView = null;
    qqServiceView.setOnClickListener(null);
    qqServiceView = null;
    hotlineView.setOnClickListener(null);
    hotlineView = null;
  }
}
