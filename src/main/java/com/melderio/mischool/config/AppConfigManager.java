/*
 * Shares one AppConfig, created when this class loads, with every caller.
 */
package com.melderio.mischool.config;

public class AppConfigManager {

    private static final AppConfig config = new AppConfig();

    public static AppConfig getInstance() {
        return config;
    }
}
