/*
 * Splits the screen width in pixels into seven equal whole-pixel columns and drops the remainder:
 * 1080 gives 154.
 */
package com.melderio.mischool.ui.calendartable;

import android.content.Context;
import android.util.DisplayMetrics;

public class ColumnWidthUtil {
    public static int getColumnWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int sw = dm.widthPixels; // 得到宽度
        return sw / 7;
    }
}
