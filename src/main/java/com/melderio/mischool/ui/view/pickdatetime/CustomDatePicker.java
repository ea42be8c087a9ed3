/*
 * Builds a dialog of NumberPicker wheels for year, month and day, plus hour and minute when the
 * time is shown. The constructor reads the start and end bounds. show builds the wheels from the
 * opening time and is the only place that sets wheels, so fitDays and picked rely on it having
 * run. Every wheel change calls fitDays to fit the day wheel to the chosen month. On confirm,
 * picked assembles the wheel values, clamps them into start..end and formats the result for the
 * callback. The setters only affect later calls to show.
 */
package com.melderio.mischool.ui.view.pickdatetime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.melderio.mischool.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Wheel picker for a date, and optionally a time, between a start and an end ("yyyy-MM-dd HH:mm").
 * The callback gets "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" when the time is shown.
 */
public class CustomDatePicker {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final DatePickCallback callback;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean showAnim = true;
    private boolean showTime;
    private boolean loop;
    private boolean cancelable = true;
    private NumberPicker[] wheels;

    public interface DatePickCallback {
        void onDateSelected(String time);
    }

    public CustomDatePicker(Context context, DatePickCallback callback, String startTime, String endTime) {
        this.context = context;
        this.callback = callback;
        // An unreadable start falls back to the epoch, and an unreadable end falls back to now.
        start.setTime(parse(startTime, new Date(0)));
        end.setTime(parse(endTime, new Date()));
    }

    private static Date parse(String text, Date fallback) {
        // DATE_TIME is tried first because parse accepts a leading match: DATE would also accept a
        // string that has a time and drop the time. A null text throws NullPointerException for
        // both patterns and returns the fallback.
        for (String pattern : new String[]{DATE_TIME, DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        return fallback;
    }

    public void setCanShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public void setCanShowPreciseTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Opens on the given time, or on now when it cannot be read. */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time, new Date()));
        LinearLayout row = new LinearLayout(context);
        // The year wheel spans only the bounds' years. The month and day wheels are 1-based,
        // unlike Calendar.MONTH.
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        // Without showTime, only the first three ranges and values are used.
        wheels = new NumberPicker[showTime ? 5 : 3];
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            // Clamps the opening value into the wheel's range, so a time before start opens on the
            // start year.
            wheel.setValue(Math.max(ranges[i][0], Math.min(values[i], ranges[i][1])));
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDays();
                }
            });
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        // Runs once after all wheels exist, because the listeners fire only on user changes. This
        // call also applies the loop setting to the wheels.
        fitDays();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onDateSelected(picked());
                    }
                })
                .create();
        if (!showAnim) {
            // A value of 0 turns off the window's show and hide animations.
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }

    /** Limits the day wheel to the days of the month picked. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the other fields so that only year and month count. getActualMaximum then
        // gives, for example, 29 for February 2024, and lowering the maximum pulls a larger day
        // value down to it.
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(loop);
        }
    }

    private String picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Because of clear(), seconds and milliseconds are zero, and without showTime the pick is
        // taken at midnight when compared with the bounds.
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue());
        if (showTime) {
            c.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
            c.set(Calendar.MINUTE, wheels[4].getValue());
        }
        // A pick outside the range snaps to the bound itself. For example, a day after end returns
        // end, including end's time.
        if (c.before(start)) {
            c.setTime(start.getTime());
        } else if (c.after(end)) {
            c.setTime(end.getTime());
        }
        return DateUtil.format(c.getTime(), showTime ? DATE_TIME : DATE);
    }
}
