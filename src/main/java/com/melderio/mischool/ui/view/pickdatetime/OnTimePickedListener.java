package com.melderio.mischool.ui.view.pickdatetime;

import java.util.Date;

/**
 * Gets the start and end picked in a TimePickerDialog.
 */
public interface OnTimePickedListener {
    void onTimePicked(Date start, Date end);
}
