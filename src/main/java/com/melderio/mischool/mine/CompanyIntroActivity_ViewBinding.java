/*
 * Fills CompanyIntroActivity's toolbar, title and link fields from its layout, and nulls them
 * again in unbind. Each lookup throws if the id is missing or has another view type. A second
 * unbind throws IllegalStateException because the first one cleared target.
 */
package com.melderio.mischool.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class CompanyIntroActivity_ViewBinding implements Unbinder {
  private CompanyIntroActivity target;

  public CompanyIntroActivity_ViewBinding(CompanyIntroActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mConpanyLinkTv = Utils.findRequiredViewAsType(source, R.id.company_link_tv, "field 'mConpanyLinkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mConpanyLinkTv = null;
  }
}
