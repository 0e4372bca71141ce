/*
 * Started service with no work of its own; its only behaviour is its restart mode and refusing
 * binds.
 */
package com.ralrevel.qposshangmi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Keeps the app running in the background once MyApp has set itself up: the service is sticky,
 * so if the system kills the process it is started again, and with it MyApp, which restarts the
 * sync, order, upgrade, upload and LAN services.
 */
public class RunService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, possibly with a
        // null intent. That is harmless here because the intent is never read.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no channel; only starting the service has an effect.
        return null;
    }
}
