// Stand-in: the Wi-Fi ESC/POS printer driver of the RONGTA printer SDK
// (com.mocoo.hang.rtprinter.driver.HsWifiPrintDriver, a vendor jar that no registry serves). It
// replaces the SDK with the app's own com.melritor.driver.BasePrintCmd commands written to a TCP
// socket at the IP:port the caller gives. Reports to the handler: flag 19 with "state" when connected
// (then flag 34), flag 33 when a connect fails.
package com.mocoo.hang.rtprinter.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melritor.driver.StreamPrintDriver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class HsWifiPrintDriver extends StreamPrintDriver {
    private static final int CONNECT_TIMEOUT = 5000;
    private static HsWifiPrintDriver mHsWifiPrintDriver;

    private Handler mHandler;
    private Socket mSocket;

    private HsWifiPrintDriver() {
        mState = STATE_NONE;
        mCharsetName = "GBK";
    }

    public static synchronized HsWifiPrintDriver getInstance() {
        if (mHsWifiPrintDriver == null) {
            mHsWifiPrintDriver = new HsWifiPrintDriver();
        }
        return mHsWifiPrintDriver;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** Connects to ip:port; blocks until connected or failed. */
    public void WIFISocket(String ip, int port) {
        stop();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            synchronized (this) {
                mSocket = socket;
                mOut = socket.getOutputStream();
                mState = STATE_CONNECTED;
            }
            sendMessage(19);
            sendMessage(34);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            sendMessage(33);
        }
    }

    public synchronized void stop() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mSocket = null;
        mOut = null;
        mState = STATE_NONE;
    }

    public void WIFI_Write(String data) {
        WriteCmd(data);
    }

    @Override
    protected void linkLost() {
        stop();
    }

    private void sendMessage(int flag) {
        Handler handler = mHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", flag);
            bundle.putInt("state", mState);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
