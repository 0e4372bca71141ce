/*
 * Gives a driver a byte pipe to a serial printer. The constructor opens the node twice, once for
 * writing and once for reading, and starts a daemon reader that forwards incoming bytes to the
 * handler until closeSerial runs or a read fails. write and closeSerial share the streams under
 * the object's lock.
 */
package com.melritor.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The serial port of a COM printer, opened as its device node (the port's line settings are the
 * system's). Bytes the printer sends back reach the handler as flag 152 with the bytes in msg.obj.
 */
public class ComHelper {
    /** Device node of the printer's serial port. */
    public static String PORT = "/dev/ttyS1";

    private FileOutputStream out;
    private FileInputStream in;

    public ComHelper(final Handler handler) throws IOException {
        // Each stream opens PORT as it is set at this moment; changing PORT later affects only new
        // instances.
        out = new FileOutputStream(PORT);
        in = new FileInputStream(PORT);
        // The reader keeps its own reference because closeSerial sets the field to null.
        final FileInputStream input = in;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[256];
                try {
                    int n;
                    // isActive is checked before each read, so the loop stops after closeSerial
                    // once the current read returns. A read returning 0 or -1 also ends it.
                    while (isActive() && (n = input.read(buf)) > 0) {
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 152);
                            msg.setData(bundle);
                            // Sends a copy of the first n bytes, since buf is overwritten by the
                            // next read.
                            msg.obj = Arrays.copyOf(buf, n);
                            handler.sendMessage(msg);
                        }
                    }
                } catch (IOException e) {
                    // A failed read closes both streams, so later write calls throw "serial port
                    // closed".
                    closeSerial();
                }
            }
        }, "ComHelper");
        // As a daemon, the blocked reader does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized boolean isActive() {
        return out != null;
    }

    public synchronized void write(byte[] data) throws IOException {
        if (out == null) {
            throw new IOException("serial port closed");
        }
        out.write(data);
        out.flush();
    }

    public synchronized void closeSerial() {
        try {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Once the fields are null, isActive is false and write throws. A second closeSerial does
        // nothing, because both streams are checked for null.
        out = null;
        in = null;
    }
}
