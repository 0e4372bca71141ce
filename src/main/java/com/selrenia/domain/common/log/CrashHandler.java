/*
 * Keeps one process-wide handler. init stores the application context and puts this handler in
 * front of the previous default handler. uncaughtException logs first and then hands over, so a
 * crash ends the process just as it would without this class. collsave builds a single text block
 * and passes it to MyLogger.
 */
package com.selrenia.domain.common.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Records exceptions in the log file: the ones callers catch (collsave) and, once init has run,
 * every uncaught one before the default handler ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) instance = new CrashHandler();
        return instance;
    }

    /**
     * Becomes the default handler of uncaught exceptions, keeping the previous one to pass them on.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Stops a second init from installing this handler over itself, which would make
        // defaultHandler point here and call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        collsave(context, ex, "uncaught in " + thread.getName());
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * Writes the exception with where it happened (typeName), the app version and the device to
     * the log.
     */
    public void collsave(Context context, Throwable ex, String typeName) {
        StringBuilder sb = new StringBuilder().append(typeName);
        // A null context, as before init, drops the version part but still logs the device and the
        // stack trace.
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append(" app=").append(info.versionName).append('(').append(info.versionCode).append(')');
            } catch (Exception e) {
                sb.append(" app=?");
            }
        }
        sb.append(" device=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" android=").append(Build.VERSION.RELEASE).append('\n')
                .append(MyLogger.getStackTraceAsString(ex));
        // The text goes in as the argument of a "%s" pattern, so percent signs inside a message or
        // stack trace are not read as the pattern.
        MyLogger.error(TAG, "%s", sb.toString());
    }
}
