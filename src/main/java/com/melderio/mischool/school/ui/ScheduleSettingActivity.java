/*
 * Lets the user pick how many morning, afternoon and evening periods the schedule shows and
 * whether weekends are shown, then returns the choices to the calling activity as a result.
 * initData reads the starting values from the launching intent and checks the matching radio
 * buttons. The radio group listeners turn the chosen button's label back into amCount, pmCount or
 * nightCount, so the counts follow the user's last pick. The done button in the toolbar puts the
 * switch state and the three counts into the result intent and finishes. The view fields are
 * filled by ScheduleSettingActivity_ViewBinding, which is why they are package-visible.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.ui.view.SwitchButton;

public class ScheduleSettingActivity extends BaseActivity {
    Toolbar mToolBar;
    TextView mTitle;
    TextView mRightBtn;

    /**
     * Checked means weekends are shown; it is returned under the key "isShowWeekEnd".
     */
    SwitchButton mWeekSwithBtn;

    RadioGroup mAmRadioGroup;
    RadioGroup mPmRadioGroup;
    RadioGroup mNightRadioGroup;

    RadioButton mAm2Rb;
    RadioButton mAm3Rb;
    RadioButton mAm4Rb;
    RadioButton mAm5Rb;
    RadioButton mAm6Rb;

    RadioButton mPm2Rb;
    RadioButton mPm3Rb;
    RadioButton mPm4Rb;
    RadioButton mPm5Rb;
    RadioButton mPm6Rb;

    RadioButton mNight0Rb;
    RadioButton mNight1Rb;
    RadioButton mNight2Rb;
    RadioButton mNight3Rb;
    RadioButton mNight4Rb;


    /**
     * The three counts are -1 when the launching intent lacks the extra, and then stay -1 unless
     * the user picks a button.
     */
    private int amCount;
    private int pmCount;
    private int nightCount;


    @Override
    protected void initViews() {
        setupToolbar(mToolBar);
        mTitle.setText("课程表设置");
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        bindRadioListeners();
    }

    private void bindRadioListeners() {
        mAmRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The default applies when the id matches no case, such as -1, which RadioGroup
                // passes when its check is cleared.
                String amCountStr = "2";
                switch (i) {
                    case R.id.am_2_rb:
                        // The count comes from the button's label, so every label must be a plain
                        // integer or Integer.parseInt throws NumberFormatException.
                        amCountStr = mAm2Rb.getText().toString();
                        break;
                    case R.id.am_3_rb:
                        amCountStr = mAm3Rb.getText().toString();
                        break;
                    case R.id.am_4_rb:
                        amCountStr = mAm4Rb.getText().toString();
                        break;
                    case R.id.am_5_rb:
                        amCountStr = mAm5Rb.getText().toString();
                        break;
                    case R.id.am_6_rb:
                        amCountStr = mAm6Rb.getText().toString();
                        break;
                }

                amCount = Integer.parseInt(amCountStr);


            }
        });

        mPmRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String pmCountStr = "2";
                switch (i) {
                    case R.id.pm_2_rb:
                        pmCountStr = mPm2Rb.getText().toString();
                        break;
                    case R.id.pm_3_rb:
                        pmCountStr = mPm3Rb.getText().toString();
                        break;
                    case R.id.pm_4_rb:
                        pmCountStr = mPm4Rb.getText().toString();
                        break;
                    case R.id.pm_5_rb:
                        pmCountStr = mPm5Rb.getText().toString();
                        break;
                    case R.id.pm_6_rb:
                        pmCountStr = mPm6Rb.getText().toString();
                        break;
                }

                pmCount = Integer.parseInt(pmCountStr);
            }
        });


        mNightRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The night default is "0" because the evening choices start at zero, unlike the
                // morning and afternoon ones.
                String nightCountStr = "0";
                switch (i) {
                    case R.id.night_0_rb:
                        nightCountStr = mNight0Rb.getText().toString();
                        break;
                    case R.id.night_1_rb:
                        nightCountStr = mNight1Rb.getText().toString();
                        break;
                    case R.id.night_2_rb:
                        nightCountStr = mNight2Rb.getText().toString();
                        break;
                    case R.id.night_3_rb:
                        nightCountStr = mNight3Rb.getText().toString();
                        break;
                    case R.id.night_4_rb:
                        nightCountStr = mNight4Rb.getText().toString();
                        break;
                }

                nightCount = Integer.parseInt(nightCountStr);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_set_layout;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Read under "weekDay" but returned under "isShowWeekEnd", so the caller sends and reads
        // different keys.
        int weekDay = intent.getIntExtra("weekDay", -1);

        amCount = intent.getIntExtra("amCount", -1);
        pmCount = intent.getIntExtra("pmCount", -1);
        nightCount = intent.getIntExtra("nightCount", -1);
        boolean isShowWeek = true;
        // For example weekDay 8 turns the switch on, while 5 or a missing extra (-1) turns it off.
        if (weekDay == 8) {
            isShowWeek = true;
        } else {
            isShowWeek = false;
        }
        mWeekSwithBtn.setChecked(isShowWeek);

        checkCountButtons();
    }

    private void checkCountButtons() {

        // A count from 2 to 6 checks its button; any other value, including -1, leaves the group
        // unchecked and the count as it came in.
        switch (amCount) {
            case 2:
                // Checking a button in the group also calls the group listener if it is set, which
                // parses the label and sets amCount again.
                mAm2Rb.setChecked(true);
                break;
            case 3:
                mAm3Rb.setChecked(true);
                break;
            case 4:
                mAm4Rb.setChecked(true);
                break;
            case 5:
                mAm5Rb.setChecked(true);
                break;
            case 6:
                mAm6Rb.setChecked(true);
                break;
            default:break;
        }

        switch (pmCount) {
            case 2:
                mPm2Rb.setChecked(true);
                break;
            case 3:
                mPm3Rb.setChecked(true);
                break;
            case 4:
                mPm4Rb.setChecked(true);
                break;
            case 5:
                mPm5Rb.setChecked(true);
                break;
            case 6:
                mPm6Rb.setChecked(true);
                break;
            default:break;
        }

        // Evening allows 0 to 4 periods, one lower than the morning and afternoon ranges.
        switch (nightCount) {
            case 0:
                mNight0Rb.setChecked(true);
                break;
            case 1:
                mNight1Rb.setChecked(true);
                break;
            case 2:
                mNight2Rb.setChecked(true);
                break;
            case 3:
                mNight3Rb.setChecked(true);
                break;
            case 4:
                mNight4Rb.setChecked(true);
                break;
            default:break;
        }
    }


    @Override
    protected void onDestroy() {
        // Only the base class's cleanup runs here.
        super.onDestroy();
    }

    private void saveAndFinish() {
        Intent intent = new Intent();
        boolean isShowWeek = mWeekSwithBtn.isChecked();
        // The counts are sent as ints, so the caller must read them with getIntExtra using these
        // keys.
        intent.putExtra("isShowWeekEnd", isShowWeek);
        intent.putExtra("amCount", this.amCount);
        intent.putExtra("pmCount", this.pmCount);
        intent.putExtra("nightCount", this.nightCount);

        // RESULT_OK is set only here; leaving the screen any other way returns no data.
        setResult(RESULT_OK, intent);
        finish();
    }

}
