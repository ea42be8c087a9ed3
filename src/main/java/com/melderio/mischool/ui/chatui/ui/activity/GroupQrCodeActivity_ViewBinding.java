/*
 * Connects a GroupQrCodeActivity to its layout. The constructor looks up seven required views by
 * id, stores them in the activity's fields, and wires the QQ and WeChat share buttons to qqShare
 * and wxShare. The two button views are kept in fields so that unbind can remove their listeners
 * later. unbind works only once: it clears the activity fields and the listeners, and a second
 * call throws IllegalStateException.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
  private GroupQrCodeActivity target;

  private View qqShareView;

  private View wxShareView;

  /**
   * target is final so the anonymous click listeners below can call its share methods.
   */
  public GroupQrCodeActivity_ViewBinding(final GroupQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mGroupIconIv = Utils.findRequiredViewAsType(source, R.id.group_icon_IV, "field 'mGroupIconIv'", ImageView.class);
    target.mGroupNameTV = Utils.findRequiredViewAsType(source, R.id.group_name_TV, "field 'mGroupNameTV'", TextView.class);
    target.mHeadmasterTV = Utils.findRequiredViewAsType(source, R.id.headmaster_TV, "field 'mHeadmasterTV'", TextView.class);
    target.mQrCodeIV = Utils.findRequiredViewAsType(source, R.id.qr_code_IV, "field 'mQrCodeIV'", ImageView.class);
    target.mQRGroupIdTV = Utils.findRequiredViewAsType(source, R.id.qr_group_id, "field 'mQRGroupIdTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_share_ib, "method 'qqShare'");
    qqShareView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share_ib, "method 'wxShare'");
    wxShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxShare();
      }
    });
  }

  @Override
  public void unbind() {
    GroupQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mGroupIconIv = null;
    target.mGroupNameTV = null;
    target.mHeadmasterTV = null;
    target.mQrCodeIV = null;
    target.mQRGroupIdTV = null;

    // Removing the listeners lets go of the anonymous classes that hold target, so the buttons no
    // longer refer to the activity.
    qqShareView.setOnClickListener(null);
    qqShareView = null;
    wxShareView.setOnClickListener(null);
    wxShareView = null;
  }
}
