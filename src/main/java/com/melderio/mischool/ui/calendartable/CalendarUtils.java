/*
 * Static helpers that move, copy and compare java.util.Calendar objects, changing the passed
 * instance in place. The three setters end with getTimeInMillis so that the changed fields are
 * recomputed at once. isBeforeDate compares only year, month and day. getCalendarAtWeekOffset
 * turns a position into a Calendar that many weeks away from now, with 500 meaning the current
 * week.
 */
package com.melderio.mischool.ui.calendartable;

import android.util.Log;

import java.util.Calendar;

public class CalendarUtils {
    public static Calendar now() {
        return Calendar.getInstance();
    }

    public static void setToMonthStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 时间到天
        calendar.getTimeInMillis();
    }

    public static void setToWeekStart(Calendar calendar) {
        // 设置到每周第一天
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.getTimeInMillis();
    }

    public static void copyDate(Calendar from, Calendar to) {
        // Only year, month and day are copied, and the hour, minute and second already in `to` are
        // kept.
        to.set(
                from.get(Calendar.YEAR),
                from.get(Calendar.MONTH),
                from.get(Calendar.DAY_OF_MONTH));
        to.getTimeInMillis();
    }

    public static boolean isBeforeDate(Calendar current, Calendar max) {
        int currentYear = current.get(Calendar.YEAR);
        int currentMonth = current.get(Calendar.MONTH);
        int currentDay = current.get(Calendar.DAY_OF_MONTH);

        int maxYear = max.get(Calendar.YEAR);
        int maxMonth = max.get(Calendar.MONTH);
        int maxDay = max.get(Calendar.DAY_OF_MONTH);

        boolean mustLessThan = currentYear <= maxYear && currentMonth <= maxMonth && currentDay <= maxDay;
        Log.i("TAG", mustLessThan + "currentYear" + currentYear + "maxYear" + maxYear + "currentMonth" + currentMonth + "maxMonth" + maxMonth + "currentDay" + currentDay + "maxDay" + maxDay);

        // Strictly before: with equal years and months, day 5 against day 5 gives false and day 4
        // against day 5 gives true. A smaller year gives true whatever the months are.
        if (currentYear == maxYear) {
            if (currentMonth == maxMonth) {
                return currentDay < maxDay;
            }
            return currentMonth < maxMonth;
        } else {
            return currentYear < maxYear;
        }
    }

    public static Calendar getCalendarAtWeekOffset(int position) {
        Calendar calendar = Calendar.getInstance();
        // Each loop pass moves one week from now: 503 adds three weeks, 498 subtracts two, and 500
        // returns the current moment.
        if (position > 500) {
            for (int i = 0; i < position - 500; i++) {
                calendar = moveToNextWeek(calendar);
            }
        } else if (position < 500) {
            for (int i = 0; i < 500 - position; i++) {
                calendar = moveToPreviousWeek(calendar);
            }
        }
        return calendar;
    }

    private static Calendar moveToPreviousWeek(Calendar calendar) {
        // Adding to WEEK_OF_MONTH shifts the date by seven days and carries into the next or
        // previous month and year. Both helpers change and return the same object.
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        return calendar;
    }

    private static Calendar moveToNextWeek(Calendar calendar) {
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        return calendar;
    }
}
