/*
 * Binds ClassQrCodeActivity's five display views and its two share buttons from a root view. The
 * QQ and WeChat buttons get debouncing listeners that call shareQQClick and shareWeChatClick.
 * unbind clears every bound field, detaches both listeners and throws if it is called a second
 * time.
 */
package com.melderio.mischool.school.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;

public class ClassQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private ClassQrCodeActivity target;

  /**
   * The two button views are kept only so unbind can remove their listeners.
   */
  private View shareQqView;

  private View shareWxView;

  @UiThread
  public ClassQrCodeActivity_ViewBinding(final ClassQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // The type check requires the layout's class_icon_iv to be a CircleImageView.
    target.mClassIcon = Utils.findRequiredViewAsType(source, R.id.class_icon_iv, "field 'mClassIcon'", CircleImageView.class);
    target.mClassNameTV = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'mClassNameTV'", TextView.class);
    target.mClassIdTV = Utils.findRequiredViewAsType(source, R.id.class_id_tv, "field 'mClassIdTV'", TextView.class);
    target.mHeadmasterTV = Utils.findRequiredViewAsType(source, R.id.class_own_tv, "field 'mHeadmasterTV'", TextView.class);
    target.mQrCodeIV = Utils.findRequiredViewAsType(source, R.id.class_qr_code_iv, "field 'mQrCodeIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQQ' and method 'shareQQClick'");
    target.shareQQ = Utils.castView(view, R.id.share_qq, "field 'shareQQ'", ImageButton.class);
    shareQqView = view;
    // Rapid repeat taps before the next frame are dropped, so one tap starts at most one
    // permission check and share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'shareWX' and method 'shareWeChatClick'");
    target.shareWX = Utils.castView(view, R.id.share_wx, "field 'shareWX'", ImageButton.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWeChatClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassQrCodeActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassIcon = null;
    target.mClassNameTV = null;
    target.mClassIdTV = null;
    target.mHeadmasterTV = null;
    target.mQrCodeIV = null;
    target.shareQQ = null;
    target.shareWX = null;

    // Removing the listeners stops the buttons from calling share methods on an activity whose
    // fields have been cleared.
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
  }
}
