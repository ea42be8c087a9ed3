/*
 * Binds ClassFragment's view fields and click handlers to the views in the inflated layout, and
 * undoes this on unbind. The constructor looks up each required id and fails with the given field
 * description if a view is missing or has the wrong type. It then wires debounced clicks: the
 * floating button calls showCreateDialog, and both the no-class text and the scan row call
 * scanCode.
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
import com.youth.banner.Banner;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  /**
   * The clicked views are kept here so that unbind can remove their listeners.
   */
  private View addClassView;

  private View noClassView;

  private View scanCodeView;

  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.class_list, "field 'recyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.floating_action_button, "field 'addClass' and method 'showCreateDialog'");
    target.addClass = Utils.castView(view, R.id.floating_action_button, "field 'addClass'", FloatingActionButton.class);
    addClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCreateDialog();
      }
    });
    target.noNetWorkTips = Utils.findRequiredViewAsType(source, R.id.no_network_tips_tv, "field 'noNetWorkTips'", TextView.class);
    // mNoClassView is both a field and a click target, so tapping the empty-list text also opens
    // the scanner.
    view = Utils.findRequiredView(source, R.id.large_scan_add_class_tv, "field 'mNoClassView' and method 'scanCode'");
    target.mNoClassView = Utils.castView(view, R.id.large_scan_add_class_tv, "field 'mNoClassView'", TextView.class);
    noClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code_ll, "method 'scanCode'");
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanCode();
      }
    });
  }

  @Override
  public void unbind() {
    ClassFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.addClass = null;
    target.noNetWorkTips = null;
    target.mNoClassView = null;

    addClassView.setOnClickListener(null);
    addClassView = null;
    noClassView.setOnClickListener(null);
    noClassView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
  }
}
