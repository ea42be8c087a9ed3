/*
 * Assigns the five views ChatContactsActivity uses (toolbar, title, add button, ViewPager and
 * TabLayout) by id from the source view. If any view is missing or of the wrong type, the lookup
 * fails with the quoted field description. The filter field is only a click target: its debounced
 * click calls startSearchContactsActivity. unbind nulls the activity's view fields, detaches the
 * listener and clears target, so a second call throws IllegalStateException.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ChatContactsActivity_ViewBinding implements Unbinder {
    private ChatContactsActivity target;
    public ChatContactsActivity_ViewBinding(ChatContactsActivity activity, View source) {
        this.target = activity;

        activity.mToolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mTitle = Utils.findRequiredViewAsType(source,
                R.id.toolbar_title, "field 'mTitle'", TextView.class);
        activity.mAddImage = Utils.findRequiredViewAsType(source,
                R.id.add_new_btn, "field 'mAddImage'", ImageView.class);
        activity.mViewpager = Utils.findRequiredViewAsType(source,
                R.id.VP_contactsViewPage, "field 'mViewpager'", ViewPager.class);
        activity.mTabContacts = Utils.findRequiredViewAsType(source,
                R.id.Tab_contacts, "field 'mTabContacts'", TabLayout.class);

        // The filter view gets no field on the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source,
                R.id.filter_edit, "method 'startSearchContactsActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.startSearchContactsActivity();
            }
        });
    }

    @Override
    public void unbind() {
        ChatContactsActivity activity = target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the cleanup makes any later unbind fail at the null check above.
        target = null;

        activity.mToolbar = null;
        activity.mTitle = null;
        activity.mAddImage = null;
        activity.mViewpager = null;
        activity.mTabContacts = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity.
        view.setOnClickListener(null);
        view = null;
    }

    private View view;
}
