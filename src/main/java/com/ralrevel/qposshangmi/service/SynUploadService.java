/*
 * Keeps a Timer that calls SynService.startAllNew every 60 seconds, starting 30 seconds after the
 * service is created. onCreate starts a HandlerThread and posts one message, and the handler for
 * that message creates and schedules the Timer. onDestroy quits the thread and cancels the Timer,
 * so no further runs happen.
 */
package com.ralrevel.qposshangmi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;

import com.selrenia.domain.service.synpush.SynService;

import java.util.Timer;
import java.util.TimerTask;

public class SynUploadService extends Service {
    private HandlerThread mHandlerThread;
    /**
     * volatile because it is assigned on the handler thread and read on the main thread in
     * onDestroy; it is still null if destroy comes before the message is handled.
     */
    private volatile Timer mTimer;

    @Override
    public void onCreate() {
        mHandlerThread = new HandlerThread("SynUploadService", Process.THREAD_PRIORITY_URGENT_DISPLAY);
        mHandlerThread.start();
        MyHandler myHandler = new MyHandler(mHandlerThread.getLooper());
        myHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandlerThread.quit();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTimer = new Timer();
            mTimer.schedule(synTask, 30 * 1000, 60 * 1000);
        }
    }
    TimerTask synTask = new TimerTask() {
        @Override
        public void run() {
            SynService.getInstance().startAllNew();
        }
    };
}
