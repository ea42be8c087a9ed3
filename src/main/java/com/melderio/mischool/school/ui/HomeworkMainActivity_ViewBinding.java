/*
 * Binds HomeworkMainActivity's recycler and its offline and online image buttons from a source
 * view, sending their clicks to checkOfflineHomework and checkOnlineHomework. Both clickable views
 * are kept in fields so unbind can detach their listeners after clearing the target's fields.
 * unbind throws if the bindings were already cleared.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class HomeworkMainActivity_ViewBinding implements Unbinder {
  private HomeworkMainActivity target;

  /**
   * Kept for unbind, which nulls target.offlineHomework before detaching this listener.
   */
  private View offlineHomeworkView;

  private View onlineHomeworkView;

  public HomeworkMainActivity_ViewBinding(final HomeworkMainActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type fails here with an exception that names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homework_list, "field 'recyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.homework_offline, "field 'offlineHomework' and method 'checkOfflineHomework'");
    target.offlineHomework = Utils.castView(view, R.id.homework_offline, "field 'offlineHomework'", ImageView.class);
    offlineHomeworkView = view;
    // The debounced listener drops a second tap that arrives before the first is handled, so a
    // quick double tap opens the offline list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkOfflineHomework();
      }
    });
    view = Utils.findRequiredView(source, R.id.homework_online, "field 'onlineHomework' and method 'checkOnlineHomework'");
    target.onlineHomework = Utils.castView(view, R.id.homework_online, "field 'onlineHomework'", ImageView.class);
    onlineHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkOnlineHomework();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkMainActivity target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.offlineHomework = null;
    target.onlineHomework = null;

    // Detaching drops the listeners' references to the activity, so these views can no longer call
    // into it.
    offlineHomeworkView.setOnClickListener(null);
    offlineHomeworkView = null;
    onlineHomeworkView.setOnClickListener(null);
    onlineHomeworkView = null;
  }
}
