package com.melderio.mischool.util;

import android.app.Application;

/**
 * Start-up work of the util helpers: makes the app's working folders.
 */
public class AppStarter {

    private static final AppStarter instance = new AppStarter();

    public static AppStarter getInstance() {
        return instance;
    }

    public void init(Application application) {
        FileUtil.ensureDir(FileUtil.getDownloadDirectory());
        FileUtil.ensureDir(FileUtil.getImageDirPath());
        FileUtil.ensureDir(FileUtil.getVideoDirectory());
        FileUtil.ensureDir(FileUtil.getCompressDir());
    }
}
