/*
 * Declares one no-argument callback that reports a calendar action to a listener.
 */
package com.melderio.mischool.ui.calendartable;

public interface CalendarCallback {
    void onCalendarAction();
}
