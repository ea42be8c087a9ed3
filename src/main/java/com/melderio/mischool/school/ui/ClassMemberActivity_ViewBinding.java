/*
 * Binds ClassMemberActivity's edit button and member list into its fields, and routes edit-button
 * clicks to editClassMember. unbind clears both fields and the click listener, and throws if
 * called after the bindings were already cleared.
 */
package com.melderio.mischool.school.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ClassMemberActivity_ViewBinding implements Unbinder {
  private ClassMemberActivity target;

  private View editView;

  @UiThread
  public ClassMemberActivity_ViewBinding(final ClassMemberActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and used twice: as the mEditMember field and as the click source, so
    // the quoted text names both in the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_edit_tv, "field 'mEditMember' and method 'editClassMember'");
    target.mEditMember = Utils.castView(view, R.id.toolbar_edit_tv, "field 'mEditMember'", TextView.class);
    editView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows the previous one too
    // closely, so a quick double tap toggles edit mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClassMember();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditMember = null;
    target.recyclerView = null;

    // The listener is removed through the stored editView because target's mEditMember field has
    // already been nulled just above.
    editView.setOnClickListener(null);
    editView = null;
  }
}
