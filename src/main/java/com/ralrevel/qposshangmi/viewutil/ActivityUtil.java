/*
 * Asks ActivityManager whether the most recent running task is showing a given activity.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityUtil {

    /**
     * True when the top activity of the app's current task is the given activity's class.
     */
    public static boolean isTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most one task is requested: the most recent.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Compares against the class name of the passed context itself, so the context must be the
        // activity, not the application context. Returns false when no task or no top activity is
        // reported.
        return top != null && top.getClassName().equals(context.getClass().getName());
    }
}
