/*
 * Checks once an hour for an app upgrade and posts an UpgradeEvent when one is available. onCreate
 * starts a HandlerThread and sends one message, and the handler creates a Timer whose task runs on
 * the Timer's own thread. onDestroy quits the thread and cancels the Timer.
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

import com.selrenia.domain.common.event.MyEventUtils;
import com.selrenia.domain.entity.MessagUpgrade;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.http.UpgradeHttp;
import com.ralrevel.qposshangmi.event.UpgradeEvent;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeService extends Service {
    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;
    /**
     * volatile because the handler thread writes it and onDestroy reads it on the main thread.
     */
    private volatile Timer timer = null;

    public UpgradeService() {
    }

    @Override
    public void onCreate() {
        mHandlerThread = new HandlerThread("UpgradeService", Process.THREAD_PRIORITY_URGENT_DISPLAY);
        mHandlerThread.start();
        myHandler = new MyHandler(mHandlerThread.getLooper());
        myHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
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
            timer = new Timer();
            // The first delay and the period are both 60 * 60 * 1000 ms, one hour, so nothing is
            // checked right after the service starts.
            timer.schedule(timerTask, 60 * 60 * 1000, 60 * 60 * 1000);
        }
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Without a POS ID, no check is made on this tick.
            if (PmtService.getInstance().getPOSID() != null) {
                // Dates are compared as yyyy-MM-dd strings in the default time zone. A stored
                // update date from earlier the same day formats to the same string as now, so the
                // tick returns. A date from any earlier day, or a null stored date, lets the check
                // proceed.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date updateDate = SettingPrefs.getInstance().getUpdateDate();
                if (updateDate != null) {
                    String updateDateStr = format.format(updateDate);
                    Date thisDate = new Date();
                    String thisDateStr = format.format(thisDate);
                    if (updateDateStr.equals(thisDateStr)) {
                        return;
                    }
                }
                UpgradeHttp upgradeHttp = new UpgradeHttp();
                MessagUpgrade messagUpgrade = upgradeHttp.upgrade();
                // Only the UP state produces an event for subscribers; NO_UP, BUSY, EX_CYCLE,
                // ERROR and any other state end the tick with no action.
                if (messagUpgrade.getState() == MessagUpgrade.State.UP.state) {
                    UpgradeEvent upgradeEvent = new UpgradeEvent();
                    upgradeEvent.setMessagUpgrade(messagUpgrade);
                    MyEventUtils.getDefault().post(upgradeEvent);

                } else if (messagUpgrade.getState() == MessagUpgrade.State.NO_UP.state) {

                } else if (messagUpgrade.getState() == MessagUpgrade.State.BUSY.state) {

                } else if (messagUpgrade.getState() == MessagUpgrade.State.EX_CYCLE.state) {

                } else if (messagUpgrade.getState() == MessagUpgrade.State.ERROR.state) {

                }
            }
        }
    };
}
