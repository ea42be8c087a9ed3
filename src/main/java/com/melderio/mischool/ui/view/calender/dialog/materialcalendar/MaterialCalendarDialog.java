/*
 * Wraps the platform DatePickerDialog in a dialog fragment. newInstance stores the opening instant
 * as milliseconds in the arguments, so the value survives the fragment being re-created, and
 * onCreateDialog and onDateSet each rebuild a Calendar from it. The picked year, month and day are
 * laid over that Calendar, so hour, minute and second come from the opening date.
 */
package com.melderio.mischool.ui.view.calender.dialog.materialcalendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import com.melderio.mischool.ui.view.calender.dialog.BaseDialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar for picking one day; the listener gets the day picked, at the time of day of the
 * date it opened on.
 */
public class MaterialCalendarDialog extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {
    private OnDateSelectListener listener;

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }

    public static MaterialCalendarDialog newInstance(Context context, Date date) {
        MaterialCalendarDialog dialog = new MaterialCalendarDialog();
        Bundle args = new Bundle();
        // A null date opens on the current time.
        args.putLong("date", (date != null ? date : new Date()).getTime());
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    private Calendar openedOn() {
        Calendar calendar = Calendar.getInstance();
        // Needs the arguments that newInstance sets; a fragment built another way has no date to
        // read.
        calendar.setTimeInMillis(getArguments().getLong("date"));
        return calendar;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = openedOn();
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = openedOn();
        // The month is zero-based, as DatePicker hands it over. For example, opened on 3 May
        // 14:30, picking 10 June yields 10 June 14:30.
        c.set(year, month, dayOfMonth);
        // The listener is a plain field, so after the fragment is re-created it is null until set
        // again.
        if (listener != null) {
            listener.onDateSelected(c.getTime());
        }
    }
}
