/*
 * Binds AccountInfoActivity's layout. The three text views and the gesture SwitchButton are looked
 * up by id into the activity's fields. Five rows get debounced click listeners that call
 * editGestruePassword, showUserNameDialog, intentBindNumAct, intentEditPwdAct and logOutUser. The
 * clickable views are kept in fields so unbind can remove their listeners. initViews reads the
 * text views and mGesturePwdBtn, so this binding has to be in place before it runs, and unbind may
 * run only once.
 */
package com.melderio.mischool.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.SwitchButton;

public class AccountInfoActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null value marks the bindings as already released.
     */
    private AccountInfoActivity target;

    private View lockEditView;

    private View nameView;

    private View bindNumView;

    private View editPwdView;

    private View logOutView;

    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        this.target = target;

        View view;
        target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.account_num_tv, "field 'phoneNumTv'", TextView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.bindUserNumTv = Utils.findRequiredViewAsType(source, R.id.bind_num_tv, "field 'bindUserNumTv'", TextView.class);
        // A type-checked lookup: a view with this id that is not a SwitchButton throws here.
        target.mGesturePwdBtn = Utils.findRequiredViewAsType(source, R.id.gesture_available_btn, "field 'mGesturePwdBtn'", SwitchButton.class);
        // Rows that are only click targets are found without a type check and are not stored in
        // the activity.
        view = Utils.findRequiredView(source, R.id.account_lock_edit_rl, "method 'editGestruePassword'");
        lockEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editGestruePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_name_rl, "method 'showUserNameDialog'");
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showUserNameDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_bind_num_rl, "method 'intentBindNumAct'");
        bindNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentBindNumAct();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_edit_pwd_rl, "method 'intentEditPwdAct'");
        editPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentEditPwdAct();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_log_out_tv, "method 'logOutUser'");
        logOutView = view;
        // logOutUser sends a request, so debouncing keeps a fast double tap from sending two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logOutUser();
            }
        });
    }

    @Override
    public void unbind() {
        AccountInfoActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumTv = null;
        target.userNameTv = null;
        target.bindUserNumTv = null;
        target.mGesturePwdBtn = null;

        // Detaching each listener releases the view's hold on the activity through the anonymous
        // classes.
        lockEditView.setOnClickListener(null);
        lockEditView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        bindNumView.setOnClickListener(null);
        bindNumView = null;
        editPwdView.setOnClickListener(null);
        editPwdView = null;
        logOutView.setOnClickListener(null);
        logOutView = null;
    }
}
