/*
 * Chooses a display pattern by comparing the date's calendar day and year with the current time in
 * the device's default zone, then formats through DateUtil.
 */
package com.melderio.mischool.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Times as lists show them: "09:30" today, "昨天 09:30" yesterday, "05-01" this year, else "2023-05-01".
 */
public class TimeFormatter {

    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = (Calendar) now.clone();
        // Adding to DAY_OF_YEAR rolls over the year, so on 1 January yesterday is 31 December of
        // the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (sameDay(then, now)) {
            pattern = "HH:mm";
        } else if (sameDay(then, yesterday)) {
            pattern = "昨天 HH:mm";
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return DateUtil.format(date, pattern);
    }

    public static boolean isToday(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return sameDay(then, Calendar.getInstance());
    }

    /**
     * Compares calendar days rather than a 24-hour span, e.g. 23:59 and 00:01 on the next day
     * count as different days.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
