/*
 * Keeps NioClient running for as long as this service runs.
 */
package com.melderio.mischool.nio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Owns the connection to the server while the app runs.
 */
public class NioClientService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NioClient.getInstance().start();
        // If the system kills and restarts the service, onStartCommand runs again; start() does
        // nothing while already running.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        NioClient.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
