package com.melderio.mischool.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Week days of a lock as a bit set: bit d for day d, 0 = Sunday (0x3e school days, 0x41 weekend, 127 every day).
 */
public class DayCodeUtils {

    public static int toDayCode(List<Integer> days) {
        int code = 0;
        for (int day : days) {
            code |= 1 << day;
        }
        return code;
    }

    public static ArrayList<Integer> toDayList(int code) {
        ArrayList<Integer> days = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            if ((code & (1 << day)) != 0) {
                days.add(day);
            }
        }
        return days;
    }
}
