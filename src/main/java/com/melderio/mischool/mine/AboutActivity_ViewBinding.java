/*
 * Binds AboutActivity's layout. The constructor looks up the toolbar, the title, the version text
 * and two rows by id and stores them in the activity's fields. It also attaches debounced click
 * listeners that call callServicePhone, startServiceAgreement, startPirvateAgreement,
 * startCompanyIntro and checkVersion. Each clickable view is kept in a field of its own so unbind
 * can detach its listener. unbind may be called only once: it clears the activity's fields and the
 * listeners, so the views stop referencing the activity.
 */
package com.melderio.mischool.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class AboutActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which uses that value to detect a second call.
     */
    private AboutActivity target;

    private View serviceView;

    private View serviceAgreementView;

    private View privateAgreementView;

    private View aboutUsView;

    private View checkVersionView;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a mismatched layout fails here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mCurrentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'mCurrentVersionTv'", TextView.class);
        target.emailRl = Utils.findRequiredViewAsType(source, R.id.about_email, "field 'emailRl'", RelativeLayout.class);
        // The service row is both a bound field and a click target, so it is found once, then cast
        // for the field, and that same view receives the listener.
        view = Utils.findRequiredView(source, R.id.about_service, "field 'serviceRl' and method 'callServicePhone'");
        target.serviceRl = Utils.castView(view, R.id.about_service, "field 'serviceRl'", RelativeLayout.class);
        serviceView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap does not open the dialer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callServicePhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_agreement_tv, "method 'startServiceAgreement'");
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startServiceAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.private_agreement_tv, "method 'startPirvateAgreement'");
        privateAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startPirvateAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us_tv, "method 'startCompanyIntro'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startCompanyIntro();
            }
        });
        // checkVersion sends a network request, so debouncing also keeps a double tap from sending
        // two requests.
        view = Utils.findRequiredView(source, R.id.check_version_rl, "method 'checkVersion'");
        checkVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkVersion();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mCurrentVersionTv = null;
        target.emailRl = null;
        target.serviceRl = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // listener classes hold through target.
        serviceView.setOnClickListener(null);
        serviceView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
        privateAgreementView.setOnClickListener(null);
        privateAgreementView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        checkVersionView.setOnClickListener(null);
        checkVersionView = null;
    }
}
