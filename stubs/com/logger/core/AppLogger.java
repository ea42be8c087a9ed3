// Stand-in for the app's logging facade (com.logger.core, not served by any registry), written from its callers:
// static logging calls handed on to the served orhanobut logger (an optional first argument is the tag).
package com.logger.core;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

public final class AppLogger {
    private AppLogger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void log(String message) {
        Logger.log(Logger.DEBUG, null, message, null);
    }

    public static void log(String tag, String message) {
        Logger.log(Logger.DEBUG, tag, message, null);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void info(String message) {
        Logger.log(Logger.INFO, null, message, null);
    }

    public static void print(String message) {
        log(message);
    }

    public static void print(String tag, String message) {
        log(tag, message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logMessage(String tag, String message) {
        log(tag, message);
    }
}
