/*
 * Runs two repeating background jobs for order data while the service is alive. One polls for
 * orders and the other calls the confirmation sync, and both skip their work while no POS ID is
 * set. onCreate starts a dedicated handler thread and posts message 0, whose handling creates the
 * two Timers. The tasks then run on the Timers' own threads, not on the handler thread. onDestroy
 * stops the thread and cancels both timers.
 */
package com.ralrevel.qposshangmi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.http.OrderNewHttp;
import com.selrenia.domain.service.http.OrderSureSynHttp;
import com.selrenia.domain.service.http.PerSynOrderHttp;
import com.selrenia.domain.service.wmcenter.WmHttp;

import java.util.Timer;
import java.util.TimerTask;

public class InitOrderService extends Service {
    public final static String ServiceAction = "com.ralrevel.qpos.service.InitOrderService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    OrderNewHttp orderNewHttp = new OrderNewHttp();
    OrderSureSynHttp orderSureSynHttp=new OrderSureSynHttp();
    WmHttp wmHttp = new WmHttp();
    PerSynOrderHttp perSynOrderHttp = new PerSynOrderHttp();
    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;
    private volatile Timer timer = null;
    private volatile Timer timer1 = null;
    @Override
    public void onCreate() {
        // The negative priority raises this thread above the default of 0 on Android's scale,
        // where lower numbers run first.
        mHandlerThread = new HandlerThread("InitOrderService", -8);
        mHandlerThread.start();
        myHandler = new MyHandler(mHandlerThread.getLooper());
        myHandler.sendEmptyMessage(0);
    }
    private boolean isRunning = false;

    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            isRunning = true;
            switch (msg.what) {
                case 0:

                    timer = new Timer();
                    // schedule is fixed-delay: the first poll comes after 5 s, then each run
                    // starts 5 s after the previous one started, and a slow run pushes later ones
                    // back instead of overlapping them. The confirmation task starts at 8 s,
                    // offset from the poll. A TimerTask can be scheduled only once, so a second
                    // message 0 would throw IllegalStateException.
                    timer.schedule(timerTask, 5 * 1000, 5 * 1000);
                    timer1 = new Timer();
                    timer1.schedule(sureTask, 8 * 1000, 5 * 1000);
                    break;
                default:
                    break;
            }
            isRunning = false;

        }
    }
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (PmtService.getInstance().getPOSID()!=null)
            if (perSynOrderHttp.preSyn())
            {
                //终端查询所有订单
                orderNewHttp.getOrder();

                if (!PmtService.getInstance().getPersonId().equals(0l))
                {
                }

            }
        }
    };
    TimerTask sureTask = new TimerTask() {
        @Override
        public void run() {
            if (PmtService.getInstance().getPOSID() != null)
                 orderSureSynHttp.SureSyn();
        }
    };
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_REDELIVER_INTENT has the system recreate the service after it is killed and
        // redeliver the last intent, which reruns onCreate and so restarts both timers.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if (timer != null) {
            // cancel stops future runs, but a run already in progress finishes.
            timer.cancel();
        }
        if (timer1 != null) {
            timer1.cancel();
        }
        super.onDestroy();
    }
}
