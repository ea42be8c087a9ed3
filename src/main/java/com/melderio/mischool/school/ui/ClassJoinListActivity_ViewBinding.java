/*
 * Binds ClassJoinListActivity's join_list and toolbar_title views into its fields, and unbind sets
 * both back to null.
 */
package com.melderio.mischool.school.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ClassJoinListActivity_ViewBinding implements Unbinder {
  private ClassJoinListActivity target;

  @UiThread
  public ClassJoinListActivity_ViewBinding(ClassJoinListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.join_list, "field 'recyclerView'", EasyRecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassJoinListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbarTitle = null;
  }
}
