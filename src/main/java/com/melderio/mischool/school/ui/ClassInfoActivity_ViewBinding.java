/*
 * Wires ClassInfoActivity's views and taps. The constructor finds each required view in source,
 * stores it in the activity's package-visible fields and attaches debounced listeners that call
 * the activity's handlers. Views that take taps are also kept here so unbind can remove their
 * listeners. unbind clears both sides, and a second call throws.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;

public class ClassInfoActivity_ViewBinding implements Unbinder {
  private ClassInfoActivity target;

  private View qrCodeRlView;
  private View classMemberRlView;
  private View delClassView;
  private View transferClassView;
  private View classEditView;
  private View classIconView;

  /**
   * Each lookup fails with the quoted field and method names if the id is missing from the layout,
   * so every id here must exist in activity_class_info.
   */
  public ClassInfoActivity_ViewBinding(final ClassInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.class_qr_code_rl, "field 'mQrCodeRl' and method 'entryClassQrCode'");
    target.mQrCodeRl = Utils.castView(view, R.id.class_qr_code_rl, "field 'mQrCodeRl'", RelativeLayout.class);
    qrCodeRlView = view;
    // DebouncingOnClickListener drops further taps until the first one has been handled, so a
    // quick double tap does not open the QR screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.entryClassQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.class_number_rl, "field 'mClassMemberRl' and method 'entryClassMember'");
    target.mClassMemberRl = Utils.castView(view, R.id.class_number_rl, "field 'mClassMemberRl'", RelativeLayout.class);
    classMemberRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.entryClassMember();
      }
    });
    // These views are only read and written by the activity, so they are cast to their types
    // without listeners.
    target.mClassIcon = Utils.findRequiredViewAsType(source, R.id.class_icon_iv, "field 'mClassIcon'", CircleImageView.class);
    target.mQrCodeIV = Utils.findRequiredViewAsType(source, R.id.class_qr_code_iv, "field 'mQrCodeIV'", ImageView.class);
    target.mClassIdTV = Utils.findRequiredViewAsType(source, R.id.class_id_tv, "field 'mClassIdTV'", TextView.class);
    target.mClassNameTV = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'mClassNameTV'", TextView.class);
    target.mClassNumberTV = Utils.findRequiredViewAsType(source, R.id.class_number_tv, "field 'mClassNumberTV'", TextView.class);
    target.mClassOwnTV = Utils.findRequiredViewAsType(source, R.id.class_own_tv, "field 'mClassOwnTV'", TextView.class);
    target.mSchoolNameTV = Utils.findRequiredViewAsType(source, R.id.school_name_tv, "field 'mSchoolNameTV'", TextView.class);
    // The delete button calls delClass, which chooses between delete and quit at tap time from
    // isOwner.
    view = Utils.findRequiredView(source, R.id.delete_class_tv, "field 'mDelClassTV' and method 'delClass'");
    target.mDelClassTV = Utils.castView(view, R.id.delete_class_tv, "field 'mDelClassTV'", TextView.class);
    delClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_class_tv, "field 'mTransferClassTV' and method 'transferClass'");
    target.mTransferClassTV = Utils.castView(view, R.id.transfer_class_tv, "field 'mTransferClassTV'", TextView.class);
    transferClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.class_edit_tv, "field 'mClassEditTv' and method 'entryClassEdit'");
    target.mClassEditTv = Utils.castView(view, R.id.class_edit_tv, "field 'mClassEditTv'", TextView.class);
    classEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.entryClassEdit();
      }
    });
    target.mClassArrowIv = Utils.findRequiredViewAsType(source, R.id.class_info_arrow, "field 'mClassArrowIv'", ImageView.class);
    // The icon row is kept only to clear its listener later; no activity field holds it, and the
    // tap goes to modifyClassIcon.
    view = Utils.findRequiredView(source, R.id.class_icon_rl, "method 'modifyClassIcon'");
    classIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyClassIcon();
      }
    });
  }

  /**
   * Clearing target first turns a second unbind into an IllegalStateException instead of a silent
   * repeat.
   */
  @Override
  public void unbind() {
    ClassInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCodeRl = null;
    target.mClassMemberRl = null;
    target.mClassIcon = null;
    target.mQrCodeIV = null;
    target.mClassIdTV = null;
    target.mClassNameTV = null;
    target.mClassNumberTV = null;
    target.mClassOwnTV = null;
    target.mSchoolNameTV = null;
    target.mDelClassTV = null;
    target.mTransferClassTV = null;
    target.mClassEditTv = null;
    target.mClassArrowIv = null;

    // Listeners are removed before the views are dropped, so the views no longer hold anonymous
    // listeners that point back at the activity.
    qrCodeRlView.setOnClickListener(null);
    qrCodeRlView = null;
    classMemberRlView.setOnClickListener(null);
    classMemberRlView = null;
    delClassView.setOnClickListener(null);
    delClassView = null;
    transferClassView.setOnClickListener(null);
    transferClassView = null;
    classEditView.setOnClickListener(null);
    classEditView = null;
    classIconView.setOnClickListener(null);
    classIconView = null;
  }
}
