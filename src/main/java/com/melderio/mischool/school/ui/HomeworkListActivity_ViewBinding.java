/*
 * Binds HomeworkListActivity's recycler, floating add button and toolbar title from a source view,
 * and routes add-button clicks to addHomework. unbind clears those fields and detaches the
 * listener, and it throws if the bindings were already cleared.
 */
package com.melderio.mischool.school.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class HomeworkListActivity_ViewBinding implements Unbinder {
  private HomeworkListActivity target;

  private View addHomeworkView;

  public HomeworkListActivity_ViewBinding(final HomeworkListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homework_list, "field 'recyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.floating_action_button, "field 'addHomework' and method 'addHomework'");
    target.addHomework = Utils.castView(view, R.id.floating_action_button, "field 'addHomework'", FloatingActionButton.class);
    addHomeworkView = view;
    // The debounced listener drops a second tap that arrives before the first is handled, so a
    // double tap starts only one create screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addHomework();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addHomework = null;
    target.toolbarTitle = null;

    // The button is reached through addHomeworkView because target.addHomework was already nulled
    // above.
    addHomeworkView.setOnClickListener(null);
    addHomeworkView = null;
  }
}
