package com.melderio.mischool.util;

/**
 * Phone numbers as shown on screen.
 */
public class PhoneFormatUtils {

    /** "13812345678" gives "138****5678"; other text is shown as it is ("" for null). */
    public static String format(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.matches("\\d{11}") ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
