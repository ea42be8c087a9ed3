/*
 * Finds LeaveActivity's tab layout and view pager in the given view and assigns them, then sets
 * both back to null on unbind.
 */
package com.melderio.mischool.school.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class LeaveActivity_ViewBinding implements Unbinder {
    private LeaveActivity target;

    public LeaveActivity_ViewBinding(LeaveActivity target, View source) {
        this.target = target;

        // Throws if either view is missing from the layout or is of a different type.
        target.tabLayoutLevel = Utils.findRequiredViewAsType(source, R.id.level_tablayout, "field 'tabLayoutLevel'", TabLayout.class);
        target.viewPagerLevel = Utils.findRequiredViewAsType(source, R.id.level_viewpager, "field 'viewPagerLevel'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LeaveActivity target = this.target;
        // Guards against a second unbind once the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayoutLevel = null;
        target.viewPagerLevel = null;
    }
}
