/*
 * Callback that receives a name string together with a Date when a date is selected.
 */
package com.melderio.mischool.ui.calendartable;

import java.util.Date;

public interface DateSelectListener {
    void onDateSelected(String name, Date date);
}
