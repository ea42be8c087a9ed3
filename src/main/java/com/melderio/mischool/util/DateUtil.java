/*
 * Formats a Date with the given pattern under the Chinese locale, building a new SimpleDateFormat
 * on each call.
 */
package com.melderio.mischool.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
