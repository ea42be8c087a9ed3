/*
 * Binds MineFragment's views from the inflated layout and connects each clickable row to one
 * fragment method. The constructor looks each view up by id and throws if a required one is
 * missing. It stores five views into the fragment's fields and keeps its own reference to every
 * view that gets a listener. unbind clears those fragment fields and listeners, and works only
 * once per binding.
 */
package com.melderio.mischool.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Views that receive listeners are held here only so unbind can remove those listeners again.
     */
    private View userHeadView;

    private View accountSaveView;

    private View myClassView;

    private View feedbackView;

    private View infoAuditView;

    private View userHelpView;

    private View aboutView;

    private View mailBoxView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
        target.mUserNumTv = Utils.findRequiredViewAsType(source, R.id.user_num_tv, "field 'mUserNumTv'", TextView.class);
        // The head image is both a field and a click target, so the same view is cast into
        // mUserHeadIv and also kept in userHeadView for unbinding.
        view = Utils.findRequiredView(source, R.id.user_head_iv, "field 'mUserHeadIv' and method 'uploadImg'");
        target.mUserHeadIv = Utils.castView(view, R.id.user_head_iv, "field 'mUserHeadIv'", CircleImageView.class);
        userHeadView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
        // picker or a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadImg();
            }
        });
        target.mCheckAuditIv = Utils.findRequiredViewAsType(source, R.id.check_audit_iv, "field 'mCheckAuditIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.feedback_rl, "field 'feedRl' and method 'feedBack'");
        target.feedRl = Utils.castView(view, R.id.feedback_rl, "field 'feedRl'", RelativeLayout.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedBack();
            }
        });
        // These rows have no fragment field; only the listener is attached, and the view is kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.account_save_rl, "method 'intentAccountSaveAct'");
        accountSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentAccountSaveAct();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_class, "method 'intentClassList'");
        myClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentClassList();
            }
        });
        view = Utils.findRequiredView(source, R.id.info_audit, "method 'intentClassJoinList'");
        infoAuditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentClassJoinList();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_help_rl, "method 'userHelp'");
        userHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_ll, "method 'aboutUs'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.mail_box_rl, "method 'mailBoxOnClick'");
        mailBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mailBoxOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // target is set to null before anything is cleared, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserNameTv = null;
        target.mUserNumTv = null;
        target.mUserHeadIv = null;
        target.mCheckAuditIv = null;
        target.feedRl = null;

        // Removing the listeners drops the references to the fragment that the views held through
        // them.
        userHeadView.setOnClickListener(null);
        userHeadView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        accountSaveView.setOnClickListener(null);
        accountSaveView = null;
        myClassView.setOnClickListener(null);
        myClassView = null;
        infoAuditView.setOnClickListener(null);
        infoAuditView = null;
        userHelpView.setOnClickListener(null);
        userHelpView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        mailBoxView.setOnClickListener(null);
        mailBoxView = null;
    }
}
