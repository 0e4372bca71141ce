/*
 * Schedules a repeating alarm that starts the given service with the given action, first right
 * away and then every given number of seconds.
 */
package com.selrenia.domain.common.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

/**
 * Starts a service now and again every few seconds through AlarmManager.
 */
public class StartServiceUtil {

    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // With request code 0 and FLAG_UPDATE_CURRENT, calling again for the same service and
        // action reuses one PendingIntent, so the new alarm replaces the old. FLAG_IMMUTABLE
        // exists only from API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, flags);
        // ELAPSED_REALTIME does not wake a sleeping device, and the system may batch repeating
        // alarms, so the interval is approximate; seconds * 1000L is computed as a long.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), seconds * 1000L, pendingIntent);
    }
}
