package com.melderio.mischool.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the app stores and sends them: "yyyy-MM-dd HH:mm:ss" for messages and exams, "yyyy-MM-dd HH:mm" for
 * conduct records, "yyyy-MM-dd" for dates and "HH:mm" for lock times.
 */
public class TimeUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};

    private static String format(String pattern, Date date) {
        return date == null ? "" : DateUtil.format(date, pattern);
    }

    /** Reads a date and/or time written in any of the app's forms; null when it is none of them. */
    public static Date parseTime(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            ParsePosition position = new ParsePosition(0);
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.CHINA);
            parser.setLenient(false);
            Date date = parser.parse(text.trim(), position);
            if (date != null && position.getIndex() == text.trim().length()) {
                return date;
            }
        }
        return null;
    }

    public static String formatTime(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String formatTime(long millis) {
        return formatTime(new Date(millis));
    }

    /** Now as "HH:mm". */
    public static String getCurrentTime() {
        return format("HH:mm", new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    /** Milliseconds of a date/time text, 0 when it cannot be read. */
    public static long parseMillis(String text) {
        Date date = parseTime(text);
        return date == null ? 0 : date.getTime();
    }

    public static String formatMillis(long millis) {
        return format("yyyy-MM-dd HH:mm", new Date(millis));
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** Text over 10 characters (a date with its time) cut to the first 10 plus "…". */
    public static String ellipsize(String text) {
        return text.length() > 10 ? text.substring(0, 10) + "…" : text;
    }

    /** A stamp for file names, e.g. "20240501093015123". */
    public static String getTimeStamp() {
        return format("yyyyMMddHHmmssSSS", new Date());
    }
}
