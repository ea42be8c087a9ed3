/*
 * Callback that receives a single Date whenever the date is reported as changed.
 */
package com.melderio.mischool.ui.calendartable;

import java.util.Date;

public interface DateChangeListener {
    void onDateChanged(Date date);
}
