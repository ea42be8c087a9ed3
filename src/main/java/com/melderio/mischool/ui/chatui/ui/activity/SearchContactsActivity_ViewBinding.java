/*
 * Assigns SearchContactsActivity's search box, cancel text and result list from the layout by id,
 * and throws an error naming the field if a view is missing or has another type. unbind clears the
 * three fields and fails if the binding was already cleared. No listeners are set here, because
 * the activity attaches its own.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.SearchEditText;

public class SearchContactsActivity_ViewBinding implements Unbinder {
  private SearchContactsActivity target;

  public SearchContactsActivity_ViewBinding(SearchContactsActivity target, View source) {
    this.target = target;

    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.map_place_search_et, "field 'mSearchEt'", SearchEditText.class);
    target.mSearchCancelTv = Utils.findRequiredViewAsType(source, R.id.search_cancel_tv, "field 'mSearchCancelTv'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.search_contacts_list_view, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    SearchContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSearchCancelTv = null;
    target.mExpandableListView = null;
  }
}
