/*
 * Joins the GROUPIP multicast group on LOCAL_PORT and passes each non-empty datagram on inside the
 * app as an Intent with action xy.ClientReceive and the text in the "data" extra. The receive loop
 * runs on a lowest-priority HandlerThread, started by posting STARTTHREAD from onStart. onDestroy
 * clears mIsServerOn and closes the socket kept in mSocket, which makes the blocked receive throw
 * so the handler can leave and its finally can run.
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

import com.example.lan.common.Contants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * @note 接收多播消息，IP地址一般为224.0.0.1  ，进行信息接收
 */
public class ClientReceiveUdpService extends Service {

    private volatile boolean mIsServerOn;
    /**
     * It is volatile because the handler thread sets it and the main thread reads it in onDestroy
     * to close it.
     */
    private volatile MulticastSocket mSocket = null;
    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;
    private final int STARTTHREAD = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mHandlerThread = new HandlerThread("ClientReceiveUdpService", Process.THREAD_PRIORITY_LOWEST);
        mHandlerThread.start();
        myHandler = new MyHandler(mHandlerThread.getLooper());
    }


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
        // Copying the field to a local keeps the null check and the close() call on the same
        // reference.
        MulticastSocket socket = mSocket;
        if (socket != null) {
            socket.close();
        }
        if (mHandlerThread.isAlive()) {
            mHandlerThread.quit();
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
                    MulticastSocket outSocket = null;
                    try {
                        outSocket = new MulticastSocket(Contants.LOCAL_PORT);
                        // The socket is published before any blocking call, so onDestroy can close
                        // it while receive() waits.
                        mSocket = outSocket;
                        InetAddress group = InetAddress.getByName(Contants.GROUPIP);
                        // 检查合法性
                        if (!group.isMulticastAddress()) {
                            // Returning here still runs the finally block, so the socket is closed
                            // without ever joining the group.
                            return;
                        }
                        outSocket.joinGroup(group);
                        // Datagrams longer than 10240 bytes are cut to the buffer size, and the
                        // excess is discarded.
                        byte[] buffer = new byte[10240];
                        final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        mIsServerOn = true;
                        while (mIsServerOn) {
                            // The same packet and buffer are reused every round, so the String has
                            // to be built before the next receive overwrites them.
                            outSocket.receive(packet);
                            // The bytes are decoded with the platform default charset, unlike
                            // ServerReceiveUdpService, which decodes with UTF-8.
                            String datastr = new String(buffer, packet.getOffset(), packet.getLength());
                            if(datastr != null && !"".equals(datastr)) {
                                Intent intent = new Intent();
                                intent.setAction("xy.ClientReceive");
                                // setPackage limits delivery of the broadcast to receivers in this
                                // app's package.
                                intent.setPackage(getPackageName());
                                intent.putExtra("data", datastr);
                                sendBroadcast(intent);
                            }
                        }
                    } catch (IOException e) {
                        // A SocketException from onDestroy closing the socket also lands here, and
                        // that is how the loop ends.
                        e.printStackTrace();
                    } finally {
                        if (outSocket != null) {
                            outSocket.close();
                        }
                    }
                    break;
            }
        }
    }
}
