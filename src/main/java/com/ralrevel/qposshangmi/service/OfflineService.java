/*
 * Replays queued offline uploads one record at a time by reflectively calling the SynchronousHttp
 * method whose name is stored in each SynUpload. onCreate starts a lowest-priority HandlerThread
 * whose only job is to start a Timer, and the TimerTask then runs on the Timer's own thread.
 * MyApp.synchronousMode acts as a process-wide busy flag: each tick sets it before reading the
 * queue. It is cleared here when no record is found, when a record is skipped, or when a
 * reflective call fails.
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
import android.util.Log;

import com.selrenia.domain.common.NetWorkUtils;
import com.selrenia.domain.common.utils.DateUtil;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.entity.SynUpload;
import com.selrenia.domain.service.http.SynchronousHttp;
import com.ralrevel.qposshangmi.app.MyApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class OfflineService extends Service {

    public final static String ServiceAction = "com.ralrevel.qpos.service.OfflineService";
    /**
     * Target of the reflective calls; each stored interface name must match a public method of
     * this class that takes one SynUpload.
     */
    SynchronousHttp synchronousHttp = new SynchronousHttp();

    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;

    @Override
    public void onCreate() {
        mHandlerThread = new HandlerThread(ServiceAction, Process.THREAD_PRIORITY_LOWEST);
        mHandlerThread.start();
        myHandler = new MyHandler(mHandlerThread.getLooper());
        myHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Counts one more failure, saves the record and releases the busy flag so the next tick can
     * retry it. Example: failtimes 2 becomes 3, and the next tick marks the record isdelte and
     * skips it.
     */
    private void markUploadFailed(SynUpload synUpload) {
        synUpload.setFailtimes(synUpload.getFailtimes() + 1);
        OfflineDao.getInstance().saveOrUpdate(synUpload);
        MyApp.synchronousMode = false;
    }

    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Timer timer = new Timer();
                    // The first run comes after 5 seconds, then every 10 seconds; the Timer's
                    // thread, not this handler, executes the task.
                    timer.schedule(timerTask, 5000, 10 * 1000);

                    break;
                default:
                    break;
            }

        }
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

            // Runs only when no sync is in progress and the network check passes; setting the flag
            // first keeps later ticks from starting a second upload.
            if (!MyApp.synchronousMode&&NetWorkUtils.getInstance().checkNetworkState()) {
                MyApp.synchronousMode = true;
                SynUpload synUpload = OfflineDao.getInstance().selectByRule("isdelte", "0");
                if (synUpload != null) {
                    // 如果化失败三次 ， 跳过该条
                    if (synUpload.getFailtimes() >= 3) {
                        // Setting isdelte means the record no longer matches the isdelte rule used
                        // in the lookup above.
                        synUpload.setIsdelte(true);
                        OfflineDao.getInstance().saveOrUpdate(synUpload);
                        MyApp.synchronousMode = false;
                        return;
                    }
                    Log.e("离线数据同步", synUpload.getInterfacename() + "开始同步！" + DateUtil.getCurDateStr());
                    Class clazz = null;
                    try {
                        //获取要调用的类
                        clazz = synchronousHttp.getClass();
                        //通过Method可以找到当前我们要执行的方法
                        Method method = clazz.getMethod(synUpload.getInterfacename(), SynUpload.class);
                        //执行方法
                        if (method != null) {
                            method.invoke(synchronousHttp, synUpload);
                        }
                        // Reached only when invoke returns without throwing; the service then asks
                        // to stop itself.
                        stopSelf();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        markUploadFailed(synUpload);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        markUploadFailed(synUpload);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        markUploadFailed(synUpload);
                    }
                } else {
                    MyApp.synchronousMode = false;
                }
            }
        }
    };
}
