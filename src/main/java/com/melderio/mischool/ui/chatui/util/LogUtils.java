/*
 * Static wrappers over android.util.Log, one per level; log writes at verbose level, and each
 * method passes tag and message straight through.
 */
package com.melderio.mischool.ui.chatui.util;

import android.util.Log;

/**
 * Log output of the chat screens.
 */
public class LogUtils {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }
}
