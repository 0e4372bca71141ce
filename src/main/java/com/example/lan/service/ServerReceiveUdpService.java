/*
 * Binds a DatagramSocket to SERVER_PORT and passes each non-empty datagram, decoded as UTF-8, on
 * inside the app as an Intent with action xy.ServerReceive and a "data" extra. A lowest-priority
 * HandlerThread runs the blocking receive loop after onStart posts STARTTHREAD. onDestroy closes
 * mSocket to break that loop out of receive().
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
import java.net.DatagramSocket;
import java.nio.charset.Charset;

/**
 * @note 在SERVER_PORT端口接收UDP消息，并以广播转发接收到的数据
 */
public class ServerReceiveUdpService extends Service {

    /**
     * onDestroy writes this flag and the handler thread reads it. The blocked receive is actually
     * ended by closing the socket, which throws.
     */
    private boolean mIsServerOn;
    private volatile DatagramSocket mSocket = null;
    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;
    private final int STARTTHREAD = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mHandlerThread = new HandlerThread("ServerReceiveUdpService", Process.THREAD_PRIORITY_LOWEST);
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
        DatagramSocket socket = mSocket;
        if (socket != null) {
            socket.close();
        }
        if (mHandlerThread.isAlive()) {
            // There is no interrupt() here; closing the socket above is what unblocks receive().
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
                    DatagramSocket outSocket = null;
                    try {
                        // If the port is already bound, the constructor throws, the catch logs it
                        // and the handler returns without looping.
                        outSocket = new DatagramSocket(Contants.SERVER_PORT);
                        mSocket = outSocket;
                        byte[] buffer = new byte[10240];
                        final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        mIsServerOn = true;
                        while (mIsServerOn) {
                            outSocket.receive(packet);
                            int niometaport = packet.getPort();
                            // Offset 0 matches the packet's offset, since the packet was built
                            // over the whole buffer. Bytes that are not valid UTF-8 are replaced
                            // rather than causing an error.
                            String responseData = new String(buffer,0, packet.getLength(), Charset.forName("UTF-8"));
                            // The decoded String is never null, so this check only drops
                            // zero-length datagrams.
                            if(responseData != null && !"".equals(responseData)) {
                                Intent intent = new Intent();
                                intent.setAction("xy.ServerReceive");
                                intent.setPackage(getPackageName());
                                intent.putExtra("data", responseData);
                                sendBroadcast(intent);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // This may close a socket that onDestroy already closed; close() on a
                        // closed DatagramSocket has no effect.
                        if (outSocket != null) {
                            outSocket.close();
                        }
                    }
                    break;
            }
        }
    }
}
