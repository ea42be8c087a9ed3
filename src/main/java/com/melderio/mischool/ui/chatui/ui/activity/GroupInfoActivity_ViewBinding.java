/*
 * Connects GroupInfoActivity to its layout. Four views are assigned by id to activity fields. Five
 * views get debounced click listeners that call the activity's QR code, group name, card name,
 * member list and quit methods. The group name and card name TextViews are both assigned to fields
 * and used as click targets, so each such view serves two roles.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

/**
 * Binds four text views and five click targets. unbind clears every listener and throws if called a
 * second time.
 */
public class GroupInfoActivity_ViewBinding implements Unbinder {
    private GroupInfoActivity target;

    public GroupInfoActivity_ViewBinding(GroupInfoActivity activity, View source) {
        this.target = activity;

        // findRequiredViewAsType fails with the quoted field description when the id is missing or
        // the view has another type.
        activity.toolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.mTitle = Utils.findRequiredViewAsType(source,
                R.id.toolbar_title, "field 'mTitle'", TextView.class);
        activity.mGroupCardName = Utils.findRequiredViewAsType(source,
                R.id.group_card_name_tv, "field 'mGroupCardName'", TextView.class);
        activity.mGroupName = Utils.findRequiredViewAsType(source,
                R.id.group_name_tv, "field 'mGroupName'", TextView.class);

        // Each click target keeps its own field for unbind.
        qrCodeView = Utils.findRequiredView(source,
                R.id.group_QR_code_rl, "method 'startGroupQrCodeActivity'");
        qrCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.startGroupQrCodeActivity();
            }
        });

        // Same id as mGroupName above, so a tap on the shown group name opens its editor.
        groupNameView = Utils.findRequiredView(source,
                R.id.group_name_tv, "method 'modifyGroupName'");
        groupNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.modifyGroupName();
            }
        });

        // Same id as mGroupCardName above, so a tap on the shown card name opens its editor.
        cardNameView = Utils.findRequiredView(source,
                R.id.group_card_name_tv, "method 'modifyCardName'");
        cardNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.modifyCardName();
            }
        });

        membersView = Utils.findRequiredView(source,
                R.id.group_member_rl, "method 'startGroupMemberActivity'");
        membersView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.startGroupMemberActivity();
            }
        });

        // The click only opens the confirmation dialog; nothing is removed until the user confirms
        // there.
        deleteGroupView = Utils.findRequiredView(source,
                R.id.delete_group_ll, "method 'deleteGroup'");
        deleteGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.deleteGroup();
            }
        });
    }

    @Override
    public void unbind() {
        GroupInfoActivity activity = target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.toolbar = null;
        activity.mTitle = null;
        activity.mGroupCardName = null;
        activity.mGroupName = null;

        // Detaching each listener drops the reference to the activity captured by its anonymous
        // class.
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;

        groupNameView.setOnClickListener(null);
        groupNameView = null;

        cardNameView.setOnClickListener(null);
        cardNameView = null;

        membersView.setOnClickListener(null);
        membersView = null;

        deleteGroupView.setOnClickListener(null);
        deleteGroupView = null;
    }

    private View qrCodeView;
    private View groupNameView;
    private View cardNameView;
    private View membersView;
    private View deleteGroupView;
}
