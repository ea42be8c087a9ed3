/*
 * Binds AppChangeInfoActivity's head image and name text views by id, and makes the name row open
 * the rename dialog through a debounced listener; unbind, allowed only once, clears both fields
 * and detaches that listener.
 */
package com.melderio.mischool.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;

public class AppChangeInfoActivity_ViewBinding implements Unbinder {

    /**
     * Null once unbound, which makes a second unbind throw.
     */
    private AppChangeInfoActivity target;

    private View changeNameView;

    public AppChangeInfoActivity_ViewBinding(final AppChangeInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mUserIv = Utils.findRequiredViewAsType(source, R.id.change_head_iv, "field 'mUserIv'", CircleImageView.class);
        target.mUserTv = Utils.findRequiredViewAsType(source, R.id.change_name_tv, "field 'mUserTv'", TextView.class);
        // Looked up without a type check because only its click is used.
        view = Utils.findRequiredView(source, R.id.change_name_rl, "method 'showChangNameDialog'");
        changeNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showChangNameDialog();
            }
        });
    }

    @Override
    public void unbind() {
        AppChangeInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserIv = null;
        target.mUserTv = null;

        // Detaching the listener drops the view's reference to the activity.
        changeNameView.setOnClickListener(null);
        changeNameView = null;
    }
}
