/*
 * Process-wide singleton for a Bluetooth printer. connect opens an RFCOMM socket, hands its output
 * stream to StreamPrintDriver's mOut so the inherited WriteCmd calls reach the printer, and starts
 * a reader thread for replies. A failed write (linkLost), a reader that stops, stop or a new
 * connect each close the socket and reset the state. mSocket, mOut and mState change only under
 * the object's lock, and setState reports each change to the handler.
 */
package com.melritor.driver;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * ESC/POS printer on a Bluetooth serial (RFCOMM, SPP) link. Reports to the handler set with
 * setHandler: flag 32 with "state" 17 (connected) or 16 (not connected), flag 33 when a connect fails,
 * 34 when it succeeds, and flag 152 with the bytes the printer sends back in msg.obj.
 */
public class HsBluetoothPrintDriver extends StreamPrintDriver implements Contants {
    /**
     * The well-known Serial Port Profile service UUID advertised by serial-over-Bluetooth devices.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static HsBluetoothPrintDriver mHsBluetoothPrintDriver;

    private Handler mHandler;
    private BluetoothSocket mSocket;

    private HsBluetoothPrintDriver() {
        mState = STATE_NONE;
        // Strings passed to WriteCmd are encoded as GBK bytes.
        mCharsetName = "GBK";
    }

    public static synchronized HsBluetoothPrintDriver getInstance() {
        if (mHsBluetoothPrintDriver == null) {
            mHsBluetoothPrintDriver = new HsBluetoothPrintDriver();
        }
        return mHsBluetoothPrintDriver;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Drops any link and waits for connect.
     */
    public synchronized void start() {
        closeSocket();
        setState(STATE_LISTEN);
    }

    public synchronized void stop() {
        closeSocket();
        setState(STATE_NONE);
    }

    /**
     * Opens the link to device; blocks until it is up or has failed, so callers run it off the main
     * thread.
     */
    public void connect(BluetoothDevice device) {
        // The lock is held only while the old link is dropped. The blocking connect below runs
        // outside it, so WriteCmd, stop and the other synchronized methods are not held up
        // meanwhile.
        synchronized (this) {
            closeSocket();
            setState(STATE_CONNECTING);
        }
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            // The socket and its stream become visible to WriteCmd only after the connect has
            // succeeded.
            synchronized (this) {
                mSocket = socket;
                mOut = socket.getOutputStream();
                setState(STATE_CONNECTED);
            }
            // The state is already CONNECTED when the reader starts, and flag 34 follows, so the
            // handler sees flag 32 with state 17 before flag 34.
            startReader(socket, socket.getInputStream());
            sendMessageToMainThread(34, 0);
        } catch (IOException e) {
            e.printStackTrace();
            // This socket was never stored in mSocket, so closeSocket would not close it; it has
            // to be closed here.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            // Reports flag 32 with state 16 before flag 33, leaving no socket or stream behind.
            synchronized (this) {
                closeSocket();
                setState(STATE_NONE);
            }
            sendMessageToMainThread(33, 0);
        }
    }

    public void BT_Write(String data) {
        WriteCmd(data);
    }

    /**
     * Called from the synchronized WriteCmd on the same lock, so the link is torn down before that
     * write call returns.
     */
    @Override
    protected synchronized void linkLost() {
        closeSocket();
        setState(STATE_NONE);
    }

    /**
     * Hands what the printer sends back to the handler until the link closes.
     */
    private void startReader(final BluetoothSocket socket, final InputStream in) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[256];
                try {
                    int n;
                    // The loop ends at end of stream; closing the socket makes a blocked read
                    // throw, which also ends it.
                    while ((n = in.read(buf)) > 0) {
                        Message msg = obtainMessage(152, 0);
                        if (msg != null) {
                            msg.obj = Arrays.copyOf(buf, n);
                            msg.sendToTarget();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                synchronized (HsBluetoothPrintDriver.this) {
                    // Only the reader of the current socket resets the state. A reader whose
                    // socket was replaced by a newer connect leaves the new link alone.
                    if (mSocket == socket) {
                        closeSocket();
                        setState(STATE_NONE);
                    }
                }
            }
        }, "HsBluetoothPrintDriver");
        reader.setDaemon(true);
        reader.start();
    }

    private void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mSocket = null;
        mOut = null;
    }

    /**
     * Connected reports state 17; none and listening report 16.
     */
    private void setState(int state) {
        // STATE_CONNECTING updates mState but sends no message.
        mState = state;
        if (state == STATE_CONNECTED) {
            sendMessageToMainThread(32, 17);
        } else if (state == STATE_NONE || state == STATE_LISTEN) {
            sendMessageToMainThread(32, 16);
        }
    }

    private void sendMessageToMainThread(int flag, int state) {
        Message msg = obtainMessage(flag, state);
        if (msg != null) {
            msg.sendToTarget();
        }
    }

    private Message obtainMessage(int flag, int state) {
        // The field is read once, so a concurrent setHandler cannot change the handler between the
        // check and its use. Without a handler every report is dropped.
        Handler handler = mHandler;
        if (handler == null) {
            return null;
        }
        // Every message carries both "flag" and "state"; for flags other than 32, state is 0.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putInt("state", state);
        msg.setData(bundle);
        return msg;
    }
}
