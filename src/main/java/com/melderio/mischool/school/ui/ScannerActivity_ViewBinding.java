/*
 * Butter Knife binding for ScannerActivity. The constructor assigns scanner_view and
 * toolbar_done_tv to the activity's fields and routes debounced clicks on the done view to
 * intentToPhoto. unbind nulls those fields, detaches the listener, and throws
 * IllegalStateException if called a second time.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been cleared.
   */
  private View doneView;

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mRigthTv' and method 'intentToPhoto'");
    target.mRigthTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mRigthTv'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentToPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.mRigthTv = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
