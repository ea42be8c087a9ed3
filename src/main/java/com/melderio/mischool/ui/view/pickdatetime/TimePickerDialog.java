/*
 * Builds an AlertDialog holding two 24-hour TimePickers under their labels, one for the start and
 * one for the end, inside a ScrollView. The builder's setters only store values. show reads them
 * to preset the pickers and, on confirm, combines the picked hours and minutes with one calendar
 * day into two Dates for the listener.
 */
package com.melderio.mischool.ui.view.pickdatetime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a time range: a start and an end time of day, each as hour and minute.
 */
public class TimePickerDialog {

    public static class TimePickerBuilder {
        private Date startTime;
        private Date endTime;
        private OnTimePickedListener listener;

        /** type gives the fields shown; callers ask 3, hour and minute, the one kind there is. */
        public TimePickerBuilder(int type) {
        }

        public TimePickerBuilder setStartTime(Date startTime) {
            this.startTime = startTime;
            return this;
        }

        public TimePickerBuilder setEndTime(Date endTime) {
            this.endTime = endTime;
            return this;
        }

        public TimePickerBuilder setOnTimePickedListener(OnTimePickedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Adds a label and then a picker to box. With a null time, the picker keeps its default
         * hour and minute.
         */
        private static TimePicker picker(Activity activity, LinearLayout box, String label, Date time) {
            TextView title = new TextView(activity);
            title.setText(label);
            box.addView(title);
            TimePicker picker = new TimePicker(activity);
            picker.setIs24HourView(true);
            if (time != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(time);
                picker.setHour(c.get(Calendar.HOUR_OF_DAY));
                picker.setMinute(c.get(Calendar.MINUTE));
            }
            box.addView(picker);
            return picker;
        }

        /** Both dates handed back fall on the start date's day (today when none was set). */
        public void show(Activity activity) {
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            final TimePicker startPicker = picker(activity, box, "开始时间", startTime);
            final TimePicker endPicker = picker(activity, box, "结束时间", endTime);
            // The ScrollView keeps both pickers reachable when together they are taller than the
            // space the dialog has.
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(box);
            new AlertDialog.Builder(activity)
                    .setView(scroll)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a start time, the day is taken from the moment the button is
                            // pressed.
                            Calendar day = Calendar.getInstance();
                            if (startTime != null) {
                                day.setTime(startTime);
                            }
                            // Seconds and milliseconds are zeroed before the clone, so both
                            // results have them at zero.
                            day.set(Calendar.SECOND, 0);
                            day.set(Calendar.MILLISECOND, 0);
                            Calendar start = (Calendar) day.clone();
                            start.set(Calendar.HOUR_OF_DAY, startPicker.getHour());
                            start.set(Calendar.MINUTE, startPicker.getMinute());
                            // The end is always put on the same day as the start, so an end of
                            // 06:00 after a start of 22:00 comes out earlier than the start.
                            day.set(Calendar.HOUR_OF_DAY, endPicker.getHour());
                            day.set(Calendar.MINUTE, endPicker.getMinute());
                            // With no listener set, confirming only closes the dialog.
                            if (listener != null) {
                                listener.onTimePicked(start.getTime(), day.getTime());
                            }
                        }
                    })
                    .show();
        }
    }
}
