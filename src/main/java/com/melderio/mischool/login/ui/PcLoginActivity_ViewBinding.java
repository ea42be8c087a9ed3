/*
 * Binds PcLoginActivity's mEditDoneTv to the toolbar_done_tv view inside the given root and clears
 * it again on unbind; binding throws if that view is absent or not a TextView, and a second unbind
 * throws IllegalStateException.
 */
package com.melderio.mischool.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class PcLoginActivity_ViewBinding implements Unbinder {
    private PcLoginActivity target;

    public PcLoginActivity_ViewBinding(PcLoginActivity target, View source) {
        this.target = target;

        target.mEditDoneTv = Utils.findRequiredViewAsType(source, R.id.toolbar_done_tv, "field 'mEditDoneTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PcLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditDoneTv = null;
    }
}
