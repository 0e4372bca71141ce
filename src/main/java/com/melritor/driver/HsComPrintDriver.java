/*
 * Drives a printer over a serial link through one shared instance, turning command strings or
 * bytes into writes on a ComHelper. connect replaces any open helper with a new one built with the
 * current handler, so setHandler should be called first for status messages to reach it. Writes
 * are skipped unless the helper exists and is active, and write errors are only printed. setState
 * stores the state and posts it to the handler.
 */
package com.melritor.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HsComPrintDriver extends BasePrintCmd implements Contants {
    private final String TAG = "HsComPrintDriver";
    private ComHelper comHelper;
    private Handler mHandler; //用线程间通信

    public HsComPrintDriver(){
        mState = 0;
    }

    private static HsComPrintDriver mHsComPrintDriver;

    /**
     * Creates the instance on the first call, then returns that same object, so the handler,
     * charset and connection are shared by all callers.
     */
    public static HsComPrintDriver getInstance() {
        if (mHsComPrintDriver == null) {
            mHsComPrintDriver = new HsComPrintDriver();
        }
        return mHsComPrintDriver;
    }

    @Override
    public void WriteCmd(String strCmd) {
        if (comHelper != null && comHelper.isActive()) {
            try {
                comHelper.write(strCmd.getBytes(mCharsetName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void WriteCmd(String strCmd, boolean isGBK) {
        if (comHelper != null && comHelper.isActive()) {
            try {
                // isGBK chooses GBK, otherwise UTF-8, regardless of setCharsetName.
                if(isGBK) {
                    comHelper.write(strCmd.getBytes("GBK"));
                }else{
                    comHelper.write(strCmd.getBytes("UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void WriteCmd(byte[] bCmd) {
        if (comHelper != null && comHelper.isActive()) {
            try {
                comHelper.write(bCmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Deprecated
    public void WriteCmd(byte[] bCmd, int lt) {
        if (comHelper != null && comHelper.isActive()) {
            try {
                comHelper.write(bCmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * connect
     */
    public void connect() {
        try {
            // Closing the previous helper first leaves only one serial session when connect is
            // repeated.
            if (comHelper != null)
                comHelper.closeSerial();
            comHelper = new ComHelper(mHandler);

        } catch (Exception e) {
            e.printStackTrace();
            setState(0);
        }finally {
            // State 1 is set only if the new helper is active. A failed construction sets 0. A
            // helper that is built but inactive leaves the state unchanged.
            if (comHelper != null && comHelper.isActive()) {
                setState(1);
            }
        }
    }

    /**
     * disconnect
     */
    public void disConnect() {
        // The state is not changed here, so getState keeps its last value.
        if (comHelper != null && comHelper.isActive())
            comHelper.closeSerial();
    }

    /**
     * 打印连接状态
     */
    public synchronized int getState() {
        return mState;
    }

    /**
     * 数据传输给主线程
     *
     * @param flag
     */
    protected void sendMessageToMainThread(int flag) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", flag);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 数据传输给主线程
     *
     * @param flag  判断信息类型
     * @param state 打印机状态
     */
    protected void sendMessageToMainThread(int flag, int state) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", flag);
            bundle.putInt("state", state);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    public void setCharsetName(String charsetName) {
        // A null name is ignored, keeping the current charset.
        if (charsetName != null)
            mCharsetName = charsetName;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    protected synchronized void setState(int state) {
        mState = state;
        // Only 0 and 1 post a message, both with flag 32: 1 sends state 20 and 0 sends state 16.
        // Any other value is stored without a message.
        switch (mState) {
            case 1:
                sendMessageToMainThread(32, 20);
                break;
            case 0:
                sendMessageToMainThread(32, 16);
                break;
        }
    }
}
