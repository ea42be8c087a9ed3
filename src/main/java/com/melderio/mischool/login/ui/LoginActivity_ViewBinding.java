/*
 * Connects LoginActivity to its inflated layout with Butter Knife. The constructor looks up each
 * view by id inside the given root and stores it in the activity's fields. It also routes clicks
 * on the login button, the forgotten-password link and the register link to loginUser,
 * intentForgetUser and intentRegister. The three clickable views are kept here so unbind can
 * detach their listeners. unbind may run once: it clears the activity's view fields and the
 * listeners, and a second call throws.
 */
package com.melderio.mischool.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.ClearEditText;

/**
 * 登录页面ViewBinding
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private LoginActivity target;

    /**
     * Held only so unbind can remove the click listener installed on this view.
     */
    private View loginButtonView;
    private View forgetPasswordView;
    private View registerView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is absent from source or the view is not of the
        // requested class; the quoted text names the field or method in that error.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.login_bg_cl, "field 'rootLayout'", RelativeLayout.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'mPhoneEt'", ClearEditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", ClearEditText.class);
        // The login button is both a field and a click target, so it is fetched once untyped and
        // then cast, letting the same View receive the listener.
        view = Utils.findRequiredView(source, R.id.login_user_btn, "field 'mLoginBtn' and method 'loginUser'");
        target.mLoginBtn = Utils.castView(view, R.id.login_user_btn, "field 'mLoginBtn'", TextView.class);
        loginButtonView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling loginUser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginUser();
            }
        });
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_user_ll, "field 'loginLayout'", LinearLayout.class);
        target.regLayout = Utils.findRequiredViewAsType(source, R.id.login_reg_ll, "field 'regLayout'", LinearLayout.class);
        target.agreeLayout = Utils.findRequiredViewAsType(source, R.id.login_agree_ll, "field 'agreeLayout'", LinearLayout.class);
        target.mReadCb = Utils.findRequiredViewAsType(source, R.id.read_agreement_cb, "field 'mReadCb'", CheckBox.class);
        target.mReadTv = Utils.findRequiredViewAsType(source, R.id.read_agreement_tv, "field 'mReadTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pwd_forget_tv, "method 'intentForgetUser'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentForgetUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_tv, "method 'intentRegister'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentRegister();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Guards against a second unbind after target was set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.mPhoneEt = null;
        target.mPwdEt = null;
        target.mLoginBtn = null;
        target.loginLayout = null;
        target.regLayout = null;
        target.agreeLayout = null;
        target.mReadCb = null;
        target.mReadTv = null;

        // Listeners are removed as well as field references, since each anonymous listener
        // captures the activity and would otherwise keep it reachable from the views.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
