/*
 * Binds PersonalActivity's profile views to the layout by id. Clicks on the call and message
 * buttons go to callPhone and sendMsg through debouncing listeners, which drop rapid repeat taps.
 * Each required view must exist with the right type, or the constructor throws an error that names
 * the field. unbind clears every bound field and both listeners, and throws if run a second time.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * The two click views are kept so that unbind can remove their listeners.
   */
  private View callPhoneView;

  private View sendMsgView;

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.personal_iv, "field 'mHeadIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'mNameTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.personal_describe, "field 'mDesTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'mPhoneTv'", TextView.class);
    // One lookup serves both the mCallPhoneTv field and its click handler. The send button below
    // follows the same pattern.
    view = Utils.findRequiredView(source, R.id.personal_call_phone, "field 'mCallPhoneTv' and method 'callPhone'");
    target.mCallPhoneTv = Utils.castView(view, R.id.personal_call_phone, "field 'mCallPhoneTv'", TextView.class);
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_send_msg, "field 'mSendMsgTv' and method 'sendMsg'");
    target.mSendMsgTv = Utils.castView(view, R.id.personal_send_msg, "field 'mSendMsgTv'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMsg();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mDesTv = null;
    target.mPhoneTv = null;
    target.mCallPhoneTv = null;
    target.mSendMsgTv = null;

    // Each listener captures the activity, so it is removed from its view along with the field
    // references.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
