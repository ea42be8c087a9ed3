/*
 * Binds NoticeListActivity to its layout. It looks up recyclerView and the floating button by id,
 * and a debounced click on the button calls target.addNotice(). unbind clears both fields and the
 * button's listener, and it throws if called a second time.
 */
package com.melderio.mischool.school.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  private View addNoticeView;

  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    // Both ids must exist in source, or construction fails with the quoted field description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notice_list, "field 'recyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.floating_action_button, "field 'addNotice' and method 'addNotice'");
    target.addNotice = Utils.castView(view, R.id.floating_action_button, "field 'addNotice'", FloatingActionButton.class);
    addNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNotice();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addNotice = null;

    // The kept addNoticeView is used because target.addNotice was nulled just above.
    addNoticeView.setOnClickListener(null);
    addNoticeView = null;
  }
}
