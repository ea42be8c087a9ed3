/*
 * Fills one lock row with the lock's name, a start-end time range, a weekday summary built from a
 * bit mask, a call-setting label from a string array, and a status switch. The views and the label
 * array are looked up once in the constructor, and bindLock, reached through setData, does all the
 * binding. In mode 1 the switch is live: inactive locks get grey texts, and toggles go to the
 * adapter's listener with the row's data position. In any other mode the switch only shows the
 * status.
 */
package com.melderio.mischool.school.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassLockBean;
import com.melderio.mischool.ui.view.SwitchButton;
import com.melderio.mischool.util.DayCodeUtils;
import com.melderio.mischool.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class ClassLockViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {

    private String[] callItems = null;
    private TextView nameView, timeView, freqView, callView;
    private SwitchButton statusSwitch;
    private ClassLockAdapter.OnLockSwitchListener listener;
    private int mode;

    @Override
    public void setData(Object o) {
        // The cast means every item handed to this holder must be a ClassLockBean.
        bindLock((ClassLockBean) o);
    }

    public ClassLockViewHolder(ViewGroup parent, int mode, ClassLockAdapter.OnLockSwitchListener listener) {
        super(parent, R.layout.item_lock_view);
        nameView = (TextView) itemView.findViewById(R.id.lock_name_tv);
        timeView = (TextView) itemView.findViewById(R.id.lock_time_tv);
        freqView = (TextView) itemView.findViewById(R.id.lock_freq_tv);
        callView = (TextView) itemView.findViewById(R.id.lock_call_tv);
        statusSwitch = (SwitchButton) itemView.findViewById(R.id.lock_status_btn);
        // Indexed by the call value in bindLock, which allows 0 to 3, so the array needs at least
        // four entries.
        callItems = parent.getResources().getStringArray(R.array.lock_call_items);
        this.listener = listener;
        this.mode = mode;
    }

    public void bindLock(ClassLockBean bean) {
        String name = bean.getLockName();
        String start = bean.getStartTime();
        String end = bean.getEndTime();
        int freq = bean.getFrequency();
        int call = bean.getInCall();
        int status = bean.getStatus();

        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }

        // A range needs both ends, so if either one is null or empty the time text is blank.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            timeView.setText("");
        } else {
            Date date1 = TimeUtils.parseTime(start);
            Date date2 = TimeUtils.parseTime(end);
            StringBuffer bf = new StringBuffer();
            // Both times need at least five characters, and only the first five are shown, e.g.
            // 22:00:00 becomes 22:00. parseTime must return a date for both, since getTime is
            // called on each result.
            String s = start.substring(0, 5);
            String e = end.substring(0, 5);
            bf.append(s);
            // an end time not after the start time means the lock runs into the next day
            if (date1.getTime() >= date2.getTime()) {
                // Example: start 22:00 and end 06:00 give 22:00-次日06:00, while 08:00 to 17:00
                // gives 08:00-17:00; equal times also take the next-day form.
                bf.append("-次日");
            } else {
                bf.append("-");
            }
            bf.append(e);
            timeView.setText(bf.toString());
        }

        // Only the seven low bits may be set; 0, negative values and anything above 0x7f leave the
        // field blank.
        if (freq > 0 && freq <= 0x7f) {
            freqView.setText(formatWeekdays(freq));
        } else {
            freqView.setText("");
        }

        if (call >= 0 && call <= 3) {
            callView.setText(callItems[call]);
        } else {
            callView.setText("");
        }

        // Effects stay off while the bound state is applied, and the first toggle switches them
        // on.
        if (mode == 1) {
            statusSwitch.setEnabled(true);
            statusSwitch.setEnableEffect(false);
            // Status 1 shows the switch on with black texts; any other status shows it off with
            // light grey texts.
            if (status == 1) {
                statusSwitch.setChecked(true);
                nameView.setTextColor(Color.BLACK);
                timeView.setTextColor(Color.BLACK);
                callView.setTextColor(Color.BLACK);
                freqView.setTextColor(Color.BLACK);
            } else {
                statusSwitch.setChecked(false);
                nameView.setTextColor(Color.LTGRAY);
                timeView.setTextColor(Color.LTGRAY);
                callView.setTextColor(Color.LTGRAY);
                freqView.setTextColor(Color.LTGRAY);
            }
            statusSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton tb, boolean checked) {
                    tb.setEnableEffect(true);   // 需要效果
                    if (checked) {
                        // getDataPosition is read at the moment of the toggle, so the reported
                        // position is the row's current one; the listener must be non-null by
                        // then.
                        listener.onLockChanged(getDataPosition(), 1);
                    } else {
                        listener.onLockChanged(getDataPosition(), 0);
                    }
                }
            });
        } else {
            statusSwitch.setEnabled(true);
            statusSwitch.setEnableEffect(false);
            if (status == 1) {
                statusSwitch.setChecked(true);
            } else {
                statusSwitch.setChecked(false);
            }
            // The state is applied while the switch is enabled and only then is it disabled, so it
            // shows the status but can't be toggled; text colours are not touched in this mode.
            statusSwitch.setEnabled(false);
        }
    }

    // freq is a bit mask of weekdays, bit 0 being Sunday
    private String formatWeekdays(int freq) {
        StringBuffer bf = new StringBuffer();
        // The full mask 0x7f, the mask 0x41 (bits 0 and 6) and the mask 0x3e (bits 1 to 5) each
        // get one fixed label instead of a day list.
        if (freq == 0x7f) {
            bf.append("每天");
        } else if (freq == 0x41) {
            bf.append("周末");
        } else if (freq == 0x3e) {
            bf.append("上学日");
        } else {
            // Any other mask becomes a list of day numbers from DayCodeUtils. Each number from 0
            // to 6 maps to one label, with a comma after every label but the last; a number
            // outside 0 to 6 appends no label.
            ArrayList<Integer> list = DayCodeUtils.toDayList(freq);
            for (int i = 0; i < list.size(); i++) {
                switch (list.get(i)) {
                    case 0:
                        bf.append("周日");
                        break;
                    case 1:
                        bf.append("周一");
                        break;
                    case 2:
                        bf.append("周二");
                        break;
                    case 3:
                        bf.append("周三");
                        break;
                    case 4:
                        bf.append("周四");
                        break;
                    case 5:
                        bf.append("周五");
                        break;
                    case 6:
                        bf.append("周六");
                        break;
                }
                if (i != list.size() - 1) {
                    bf.append(",");
                }
            }
        }
        return bf.toString();
    }
}
