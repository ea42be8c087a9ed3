/*
 * Binds ScheduleSettingActivity's view fields to views found by id inside a source view, under
 * ButterKnife's Unbinder contract. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which throws if the view is missing or of the wrong class, and
 * writes the result straight into the activity's package-visible fields. unbind then sets those
 * same fields to null and can be called only once. The ids used here must match the ones the
 * activity's radio group listeners switch on, or those listeners never set a count.
 */
package com.melderio.mischool.school.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.SwitchButton;

public class ScheduleSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private ScheduleSettingActivity target;

    public ScheduleSettingActivity_ViewBinding(ScheduleSettingActivity target, View source) {
        this.target = target;

        // The string only names the field in the error thrown when the lookup fails.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.add_done_btn, "field 'mRightBtn'", TextView.class);
        // The switch is looked up as the app's own SwitchButton class, so the layout must use that
        // view at this id.
        target.mWeekSwithBtn = Utils.findRequiredViewAsType(source, R.id.week_set_btn, "field 'mWeekSwithBtn'", SwitchButton.class);
        // The three groups get the check listeners that the activity attaches in
        // bindRadioListeners.
        target.mAmRadioGroup = Utils.findRequiredViewAsType(source, R.id.am_radio_group, "field 'mAmRadioGroup'", RadioGroup.class);
        target.mPmRadioGroup = Utils.findRequiredViewAsType(source, R.id.pm_radio_group, "field 'mPmRadioGroup'", RadioGroup.class);
        target.mNightRadioGroup = Utils.findRequiredViewAsType(source, R.id.night_radio_group, "field 'mNightRadioGroup'", RadioGroup.class);
        // Morning buttons cover counts 2 to 6, matching the cases in the activity's
        // checkCountButtons.
        target.mAm2Rb = Utils.findRequiredViewAsType(source, R.id.am_2_rb, "field 'mAm2Rb'", RadioButton.class);
        target.mAm3Rb = Utils.findRequiredViewAsType(source, R.id.am_3_rb, "field 'mAm3Rb'", RadioButton.class);
        target.mAm4Rb = Utils.findRequiredViewAsType(source, R.id.am_4_rb, "field 'mAm4Rb'", RadioButton.class);
        target.mAm5Rb = Utils.findRequiredViewAsType(source, R.id.am_5_rb, "field 'mAm5Rb'", RadioButton.class);
        target.mAm6Rb = Utils.findRequiredViewAsType(source, R.id.am_6_rb, "field 'mAm6Rb'", RadioButton.class);
        target.mPm2Rb = Utils.findRequiredViewAsType(source, R.id.pm_2_rb, "field 'mPm2Rb'", RadioButton.class);
        target.mPm3Rb = Utils.findRequiredViewAsType(source, R.id.pm_3_rb, "field 'mPm3Rb'", RadioButton.class);
        target.mPm4Rb = Utils.findRequiredViewAsType(source, R.id.pm_4_rb, "field 'mPm4Rb'", RadioButton.class);
        target.mPm5Rb = Utils.findRequiredViewAsType(source, R.id.pm_5_rb, "field 'mPm5Rb'", RadioButton.class);
        target.mPm6Rb = Utils.findRequiredViewAsType(source, R.id.pm_6_rb, "field 'mPm6Rb'", RadioButton.class);
        // Evening buttons cover counts 0 to 4.
        target.mNight0Rb = Utils.findRequiredViewAsType(source, R.id.night_0_rb, "field 'mNight0Rb'", RadioButton.class);
        target.mNight1Rb = Utils.findRequiredViewAsType(source, R.id.night_1_rb, "field 'mNight1Rb'", RadioButton.class);
        target.mNight2Rb = Utils.findRequiredViewAsType(source, R.id.night_2_rb, "field 'mNight2Rb'", RadioButton.class);
        target.mNight3Rb = Utils.findRequiredViewAsType(source, R.id.night_3_rb, "field 'mNight3Rb'", RadioButton.class);
        target.mNight4Rb = Utils.findRequiredViewAsType(source, R.id.night_4_rb, "field 'mNight4Rb'", RadioButton.class);
    }

    @Override
    public void unbind() {
        ScheduleSettingActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so even a failure further on leaves this binding counted as
        // unbound.
        this.target = null;

        // Nulling every bound field stops the activity from holding on to the view tree after
        // unbinding.
        target.mToolBar = null;
        target.mTitle = null;
        target.mRightBtn = null;
        target.mWeekSwithBtn = null;
        target.mAmRadioGroup = null;
        target.mPmRadioGroup = null;
        target.mNightRadioGroup = null;
        target.mAm2Rb = null;
        target.mAm3Rb = null;
        target.mAm4Rb = null;
        target.mAm5Rb = null;
        target.mAm6Rb = null;
        target.mPm2Rb = null;
        target.mPm3Rb = null;
        target.mPm4Rb = null;
        target.mPm5Rb = null;
        target.mPm6Rb = null;
        target.mNight0Rb = null;
        target.mNight1Rb = null;
        target.mNight2Rb = null;
        target.mNight3Rb = null;
        target.mNight4Rb = null;
    }
}
