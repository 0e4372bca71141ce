/*
 * Runs a background loop that wakes every 3 seconds, reads the cached send records through
 * LanUtil, deletes old ones and resends the rest with the REPEATDATA flag. onCreate starts a
 * lowest-priority HandlerThread and onStart posts STARTTHREAD to it. The handler then stays inside
 * its while loop, which ties up that thread's Looper until onDestroy clears mIsServerOn. After
 * each resend the record's msgType is overwritten with SENDUDPMULTICAST and saved back, so later
 * rounds resend it by multicast whatever mode it started with.
 */
package com.example.lan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.example.lan.bean.SendCastEntity;
import com.example.lan.common.Contants;
import com.example.lan.utils.LanUtil;

import java.util.List;

/**
 * @note 发送消息服务后台，根据msgType检查重发消息的频次，有错就重发
 */
public class CacheCleanUdpService extends Service {

    /**
     * It is volatile because onDestroy writes it on the main thread while the handler thread reads
     * it in its loop.
     */
    private volatile boolean mIsServerOn;
    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;
    private final int STARTTHREAD = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mHandlerThread = new HandlerThread("CacheCleanUdpService", Process.THREAD_PRIORITY_LOWEST);
        mHandlerThread.start();
        myHandler = new MyHandler(mHandlerThread.getLooper());
    }


    /**
     * Each start posts another STARTTHREAD. The first message never returns while the loop runs,
     * so any later ones wait in the queue behind it.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (myHandler != null) {
            myHandler.sendEmptyMessage(STARTTHREAD);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsServerOn = false;
        // quit() cannot stop a handleMessage call that is already running. interrupt() wakes the
        // Thread.sleep, and the loop then sees mIsServerOn false and exits.
        if (mHandlerThread.isAlive()) {
            mHandlerThread.quit();
            mHandlerThread.interrupt();
        }
    }

    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STARTTHREAD:
                    mIsServerOn = true;
                    while (mIsServerOn) {
                        try {
                            //每3秒检查一次sqlit中是否有需要执行的重发消息
                            Thread.sleep(3000);
                            List<SendCastEntity> sendCastEntityList = LanUtil.getInstance().select();
                            if (sendCastEntityList != null && !sendCastEntityList.isEmpty()) {
                                for (int i = 0; i < sendCastEntityList.size(); i++) {
                                    SendCastEntity castEntity = sendCastEntityList.get(i);
                                    long diff = System.currentTimeMillis() - castEntity.getMsgTime().getTime();//时间差
                                    // Integer division truncates the hours. For example,
                                    // 10,740,000 ms (2 h 59 min) gives 2 and the record is kept,
                                    // while 10,800,000 ms gives 3 and it is deleted.
                                    long hour = diff / (1000 * 60 * 60);
                                    //超过两个小时无任何操作就删除记录，避免无效记录堆积
                                    if(hour>2){
                                        LanUtil.getInstance().delete(castEntity);
                                        // The continue skips both the resend and the update for a
                                        // record that has just been deleted.
                                        continue;
                                    }

                                    // A msgType outside 1 to 3 sends nothing, but the record is
                                    // still rewritten and updated below.
                                    switch (castEntity.getMsgType()) {
                                        case Contants.SENDUDPMULTICAST:
                                            LanUtil.getInstance().sendUdpcast(Contants.SENDUDPMULTICAST,castEntity,Contants.REPEATDATA);
                                            break;
                                        case Contants.SENDUDPBROADCAST:
                                            LanUtil.getInstance().sendUdpcast(Contants.SENDUDPBROADCAST,castEntity,Contants.REPEATDATA);
                                            break;
                                        case Contants.SENDUDPTARGETCAST:
                                            LanUtil.getInstance().sendUdpcast(Contants.SENDUDPTARGETCAST,castEntity,Contants.REPEATDATA);
                                            break;
                                    }
                                    // After the first resend, every later round takes the
                                    // multicast branch for this record.
                                    castEntity.setMsgType(Contants.SENDUDPMULTICAST);
                                    LanUtil.getInstance().update(castEntity);
                                }
                            }
                        } catch (InterruptedException e) {
                            // An interrupt only logs here; the loop then checks mIsServerOn again
                            // before sleeping.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
