/*
 * Wires RegisterActivity to its layout with Butter Knife. The constructor stores the countdown
 * button and the phone, verification code, password, repeated password and school code fields in
 * the activity. It routes clicks on the confirm view to userRegister through a debouncing
 * listener. unbind clears those fields, removes the listener and throws if called a second time.
 */
package com.melderio.mischool.login.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.CountdownButton;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 注册页面ViewBinding
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View registerConfirmView;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or has another view
        // class, so a layout change that drops any of these ids fails at bind time.
        target.mCountdownButton = Utils.findRequiredViewAsType(source, R.id.reg_verify_code_btn, "field 'mCountdownButton'", CountdownButton.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.reg_phone_et, "field 'mPhoneEt'", MaterialEditText.class);
        target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.reg_validate_code_et, "field 'mVerifyCodeEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.reg_pwd_et, "field 'mPwdEt'", MaterialEditText.class);
        target.mPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.reg_again_pwd_et, "field 'mPwdAgainEt'", MaterialEditText.class);
        target.mSchOnlyCodeEt = Utils.findRequiredViewAsType(source, R.id.reg_sch_only_code_et, "field 'mSchOnlyCodeEt'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.reg_pwd_confirm_tv, "method 'userRegister'");
        registerConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.userRegister();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // target becomes null after the first unbind, which makes a repeat call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountdownButton = null;
        target.mPhoneEt = null;
        target.mVerifyCodeEt = null;
        target.mPwdEt = null;
        target.mPwdAgainEt = null;
        target.mSchOnlyCodeEt = null;

        registerConfirmView.setOnClickListener(null);
        registerConfirmView = null;
    }
}
