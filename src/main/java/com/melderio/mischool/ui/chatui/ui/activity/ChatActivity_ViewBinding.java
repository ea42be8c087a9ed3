/*
 * Binds ChatActivity's toolbar, title and group-info button from a source view, and routes
 * debounced clicks on the button to startGroupInfoActivity. unbind reverses this: it nulls the
 * three activity fields, removes the listener and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    public ChatActivity_ViewBinding(ChatActivity activity, View source) {
        this.target = activity;

        activity.mToolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mTitle = Utils.findRequiredViewAsType(source,
                R.id.toolbar_title, "field 'mTitle'", TextView.class);
        // The clickable view is kept in this binding's own field so that unbind can detach its
        // listener later.
        view = Utils.findRequiredView(source,
                R.id.group_info_btn, "field 'mGroupInfoIv' and method 'startGroupInfoActivity'");
        activity.mGroupInfoIv = Utils.castView(view,
                R.id.group_info_btn, "field 'mGroupInfoIv'", ImageView.class);
        // The debouncing listener ignores further clicks until the one being handled is processed,
        // so a fast double tap starts the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.startGroupInfoActivity();
            }
        });
    }

    @Override
    public void unbind() {
        ChatActivity activity = target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.mToolbar = null;
        activity.mTitle = null;
        activity.mGroupInfoIv = null;

        view.setOnClickListener(null);
        view = null;
    }

    private View view;
}
