/*
 * Subclasses supply the link: they set mOut while connected and null it in linkLost. Every byte
 * write goes through the synchronized WriteCmd(byte[], int), so commands from different threads
 * never interleave and a failure is handled in one place.
 */
package com.melritor.driver;

import java.io.IOException;
import java.io.OutputStream;

/**
 * BasePrintCmd's commands written to the output stream of an open link (a Bluetooth or a network
 * socket). A failed write drops the link through linkLost.
 */
public abstract class StreamPrintDriver extends BasePrintCmd {
    protected OutputStream mOut;

    /** Closes the link after a write failed. */
    protected abstract void linkLost();

    public boolean IsNoConnection() {
        return mState != STATE_CONNECTED;
    }

    @Override
    public synchronized void WriteCmd(byte[] cmd) {
        WriteCmd(cmd, cmd.length);
    }

    @Override
    public synchronized void WriteCmd(byte[] cmd, int count) {
        // With no link, the command is silently dropped.
        if (mOut == null) {
            return;
        }
        try {
            // count is capped at the array length, so WriteCmd(cmd, 100) on a 10-byte array writes
            // 10 bytes.
            mOut.write(cmd, 0, Math.min(count, cmd.length));
            mOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            linkLost();
        }
    }

    @Override
    public void WriteCmd(String cmd) {
        WriteCmd(cmd, false);
    }

    @Override
    public void WriteCmd(String cmd, boolean isCRLF) {
        try {
            // An unknown mCharsetName makes getBytes throw UnsupportedEncodingException, which is
            // an IOException; it is printed and the command dropped. isCRLF appends CR LF before
            // encoding.
            WriteCmd((isCRLF ? cmd + "\r\n" : cmd).getBytes(mCharsetName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
