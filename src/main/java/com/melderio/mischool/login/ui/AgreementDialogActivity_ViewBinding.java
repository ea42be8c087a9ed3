/*
 * Connects AgreementDialogActivity's views to its fields and click methods. The constructor looks
 * up four required views in source and assigns the two link text views to the activity's fields.
 * It then attaches a debouncing click listener to each view that calls the matching activity
 * method. It keeps its own references to all four views so unbind can detach their listeners.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.melderio.mischool.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class AgreementDialogActivity_ViewBinding implements Unbinder {
  private AgreementDialogActivity target;

  private View serviceTv;
  private View privateTv;
  private View cancelTv;
  private View confirmTv;

  public AgreementDialogActivity_ViewBinding(final AgreementDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not inside source, and the quoted description names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.dialog_agreement_service_tv, "field 'mAgreementServiceTv' and method 'serviceAgreementOnClick'");
    target.mAgreementServiceTv = Utils.castView(view, R.id.dialog_agreement_service_tv, "field 'mAgreementServiceTv'", TextView.class);
    serviceTv = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a quick double tap opens the agreement page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceAgreementOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_agreement_private_tv, "field 'mAgreemnetPrivateTv' and method 'privateAgreementOnClick'");
    target.mAgreemnetPrivateTv = Utils.castView(view, R.id.dialog_agreement_private_tv, "field 'mAgreemnetPrivateTv'", TextView.class);
    privateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateAgreementOnClick();
      }
    });
    // Cancel and confirm have no field in the activity, so these references are the only ones this
    // class can later use to remove their listeners.
    view = Utils.findRequiredView(source, R.id.dialog_agreement_cancel_tv, "method 'cancelOnClick'");
    cancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_agreement_confirm_tv, "method 'confirmOnClick'");
    confirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AgreementDialogActivity target = this.target;
    // Nulling target right after this check is what makes a repeated unbind fail here instead of
    // touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreementServiceTv = null;
    target.mAgreemnetPrivateTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the finished activity.
    serviceTv.setOnClickListener(null);
    serviceTv = null;
    privateTv.setOnClickListener(null);
    privateTv = null;
    cancelTv.setOnClickListener(null);
    cancelTv = null;
    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
