/*
 * Sends SendCastEntity objects as Gson JSON over UDP from a lowest-priority background thread, and
 * keeps a greenDAO-backed store of entities. sendUdpcast starts that thread and its handler on
 * first use, then queues a Message whose what value picks the send path: 1 multicasts to the
 * configured group, 2 unicasts from LOCAL_PORT to the entity's IP, and 3 unicasts to the entity's
 * own IP and port. A multicast sent with flag 11 is also inserted into the store through the
 * shared instance. Other methods schedule and cancel a repeating AlarmManager start of a service
 * and build time-based ids.
 */
package com.example.lan.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.example.lan.bean.SendCastEntity;
import com.example.lan.bean.SendCastEntityDao;
import com.example.lan.common.Contants;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LanUtil {


    /**
     * Single shared instance, built lazily by getInstance; the handler reaches the store through
     * it.
     */
    private static LanUtil lanUtil = null;
    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static LanUtil getInstance() {
        if (lanUtil == null) {
            synchronized (LanUtil.class) {
                if (lanUtil == null) {
                    lanUtil = new LanUtil();
                }
            }
        }
        return lanUtil;
    }

    /**
     * The thread must be started before getLooper is called, because that looper binds MyHandler
     * to the worker thread; each step runs only while its field is still null.
     */
    private void init() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("LanUtil", Process.THREAD_PRIORITY_LOWEST);
            mHandlerThread.start();
        }
        if (myHandler == null) {
            myHandler = new MyHandler(mHandlerThread.getLooper());
        }
    }

    /**
     * Returns at once, and the socket work runs later on the worker thread in queue order. Only
     * flag 11 on path 1 has any effect, and a castType other than 1, 2 or 3 is dropped by the
     * handler.
     */
    public void sendUdpcast(int castType, SendCastEntity entity, int sendFalg) {
        init();
        if (myHandler != null) {
            Message message = new Message();
            message.obj = entity;
            message.what = castType;
            message.arg1 = sendFalg;
            myHandler.sendMessage(message);
        }

    }

    /**
     * Each message opens a fresh socket, sends one datagram and closes it in finally, so an
     * IOException is printed and that message is lost.
     */
    private static class MyHandler extends Handler {

        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            SendCastEntity entity = (SendCastEntity) msg.obj;
            int sendFlag = msg.arg1;
            switch (msg.what) {
                case 1:
                    MulticastSocket ms = null;
                    try {
                        ms = new MulticastSocket();
                        // A TTL of 1 keeps the multicast on the local network segment.
                        ms.setTimeToLive(1);
                        InetAddress group = InetAddress.getByName(Contants.GROUPIP);
                        // If the configured address is not a multicast address, nothing is sent or
                        // cached.
                        if (group.isMulticastAddress()) {
                            ms.joinGroup(group);
                            byte[] buffer = new Gson().toJson(entity).getBytes(Charset.forName("UTF-8"));// 消息内容
                            DatagramPacket dp = new DatagramPacket(buffer, buffer.length, group, Contants.LOCAL_PORT);
                            ms.send(dp);
                            // Caching happens only after send returned without an exception, so a
                            // failed multicast is never stored.
                            if (sendFlag == 11) {
                                getInstance().putCacheMessage(entity);
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        if (ms != null) {
                            ms.close();
                        }
                    }

                    break;
                case 2:
                    DatagramSocket datagramSocket = null;
                    try {
                        // Binds LOCAL_PORT as the source port; if that port is already in use, the
                        // constructor throws and the packet is skipped.
                        datagramSocket = new DatagramSocket(Contants.LOCAL_PORT);
                        SocketAddress sd = new InetSocketAddress(entity.getMsgIp(), Contants.TARGET_HOST_PORT);
                        byte[] buffer = new Gson().toJson(entity).getBytes(Charset.forName("UTF-8"));// 消息内容
                        DatagramPacket dp = new DatagramPacket(buffer, buffer.length, sd);
                        datagramSocket.send(dp);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        if (datagramSocket != null) {
                            datagramSocket.close();
                        }
                    }
                    break;
                case 3:
                    DatagramSocket datagramSocket3 = null;
                    try {
                        // Sends from SENDS_PORT to the address and port carried by the entity
                        // itself.
                        datagramSocket3 = new DatagramSocket(Contants.SENDS_PORT);
                        SocketAddress sd = new InetSocketAddress(entity.getMsgIp(), entity.getMsgPort());
                        byte[] buffer = new Gson().toJson(entity).getBytes(Charset.forName("UTF-8"));// 消息内容
                        DatagramPacket dp = new DatagramPacket(buffer, buffer.length, sd);
                        datagramSocket3.send(dp);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        if (datagramSocket3 != null) {
                            datagramSocket3.close();
                        }
                    }
                    break;
            }
        }
    }

    /***
     * 启动服务
     */
    public void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        // The first trigger is the current wall-clock time, so the service starts at once and then
        // repeats every Contants.SENDAGAIN milliseconds; RTC alarms do not wake a sleeping device.
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent pending = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAtTime = System.currentTimeMillis();
        manager.setRepeating(AlarmManager.RTC, triggerAtTime, Contants.SENDAGAIN, pending);
    }

    /***
     * 停止定时服务
     */
    public void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Cancel finds the alarm only when class, action and request code 0 match the intent used
        // when starting.
        PendingIntent pending = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        manager.cancel(pending);
    }


    public void putCacheMessage(SendCastEntity entity) {
        insert(entity);
    }

    /**
     * Any failure, such as a duplicate key, is swallowed, so callers cannot tell whether the row
     * was written.
     */
    public void insert(SendCastEntity entity) {
        try {
            SendCastEntityDao mSendCastEntityDao = GreenDaoUtils.getSingleTon().getmDaoSession().getSendCastEntityDao();
            mSendCastEntityDao.insert(entity);
        } catch (Exception e) {

        }

    }

    public void update(SendCastEntity entity) {

        SendCastEntityDao mSendCastEntityDao = GreenDaoUtils.getSingleTon().getmDaoSession().getSendCastEntityDao();
        // Loads every row and updates only when one has the same id, so an unknown id writes
        // nothing. entity.getId() must be non-null.
        List<SendCastEntity> sendCastEntityList = mSendCastEntityDao.loadAll();
        if (sendCastEntityList.size() > 0) {
            for (int i = 0; i < sendCastEntityList.size(); i++) {
                if (entity.getId().equals(sendCastEntityList.get(i).getId())) {
                    mSendCastEntityDao.update(entity);
                }
            }
        }

    }

    public List<SendCastEntity> select() {
        SendCastEntityDao mSendCastEntityDao = GreenDaoUtils.getSingleTon().getmDaoSession().getSendCastEntityDao();
        return mSendCastEntityDao.loadAll();
    }

    /**
     * Returns every stored row without filtering, the same as select.
     */
    public List<SendCastEntity> selectResend() {
        SendCastEntityDao mSendCastEntityDao = GreenDaoUtils.getSingleTon().getmDaoSession().getSendCastEntityDao();
        List<SendCastEntity> list = mSendCastEntityDao.loadAll();
        return list;
    }

    public void delete(SendCastEntity entity) {
        SendCastEntityDao mSendCastEntityDao = GreenDaoUtils.getSingleTon().getmDaoSession().getSendCastEntityDao();
        // Deletes by id alone, so the entity's other fields need not match the stored row.
        mSendCastEntityDao.deleteByKey(entity.getId());
    }


    public String getEntityJson(SendCastEntity entity) {
        // Serialises with fastjson, unlike the Gson used for the datagrams.
        String json = JSON.toJSONString(entity);
        return json;
    }

    /**
     * Builds a 15-digit number from the time as yyMMddHHmmssSSS; for example, 12:34:56.789 gives
     * the last nine digits 123456789. The 1 ms pause under synchronized gives successive calls
     * different millisecond values as long as the clock moves forward.
     */
    public synchronized Long createId(){
        try {
            Thread moThread = new Thread();
            // sleep is static, so the new Thread plays no part and the current thread is the one
            // that pauses.
            moThread.sleep(1);        // 暂停1毫秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
        Long sno = Long.parseLong(sdf.format(new Date()));
        return sno;
    }

}
