// Stand-in: the printer object of the SPRT printer SDK (com.printer.sdk.PrinterInstance, a vendor jar
// that no registry serves). It replaces the SDK with a plain ESC/POS writer: a TCP socket to the
// configured IP:port (network printer, SPRTPrint passes the kitchen printer IP setting) or an RFCOMM
// socket to the Bluetooth printer (SPRTBluePrint). openConnection reports to the handler: what 101
// connected (mPrinter is then this printer), 102 failed.
package com.printer.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Handler;

import com.melritor.driver.BitmapConvertUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.UUID;

public class PrinterInstance {
    /** The connected printer, null while none is. */
    public static PrinterInstance mPrinter;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int CONNECT_TIMEOUT = 5000;
    private static final Charset GBK = Charset.forName("GBK");

    private final String ip;
    private final int port;
    private final BluetoothDevice device;
    private final Handler handler;
    private Closeable link;
    private OutputStream out;

    private PrinterInstance(String ip, int port, BluetoothDevice device, Handler handler) {
        this.ip = ip;
        this.port = port;
        this.device = device;
        this.handler = handler;
    }

    public static PrinterInstance getPrinterInstance(String ip, int port, Handler handler) {
        return new PrinterInstance(ip, port, null, handler);
    }

    public static PrinterInstance getPrinterInstance(BluetoothDevice device, Handler handler) {
        return new PrinterInstance(null, 0, device, handler);
    }

    /** Blocks until connected or failed; the result goes to the handler. */
    public void openConnection() {
        try {
            if (device != null) {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                link = socket;
                socket.connect();
                out = socket.getOutputStream();
            } else {
                Socket socket = new Socket();
                link = socket;
                socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                out = socket.getOutputStream();
            }
            mPrinter = this;
            handler.sendEmptyMessage(101);
        } catch (IOException e) {
            close();
            handler.sendEmptyMessage(102);
        }
    }

    public void closeConnection() {
        close();
        if (mPrinter == this) {
            mPrinter = null;
        }
    }

    /** ESC @. */
    public void initPrinter() {
        write(new byte[]{0x1B, 0x40});
    }

    /**
     * 0 while the link is up, -1 once it is closed or a write has failed. The stand-in answers from
     * the link and sends no status query.
     */
    public int getPrintingStatus(StringBuffer status, int timeout) {
        return out != null ? 0 : -1;
    }

    /** command 13: alignment (ESC a value); command 1: print and feed value lines (ESC d value). */
    public void setPrinter(int command, int value) {
        if (command == 13) {
            write(new byte[]{0x1B, 0x61, (byte) value});
        } else if (command == 1) {
            write(new byte[]{0x1B, 0x64, (byte) value});
        } else {
            throw new IllegalArgumentException("unsupported printer command " + command);
        }
    }

    /**
     * Character font (ESC M), width and height magnification 1 to 8 (0 counts as 1; GS !), bold
     * (ESC E) and underline (ESC -).
     */
    public void setFont(int characterType, int width, int height, int bold, int underline) {
        int w = Math.min(8, Math.max(1, width)) - 1;
        int h = Math.min(8, Math.max(1, height)) - 1;
        write(new byte[]{0x1B, 0x4D, (byte) characterType, 0x1D, 0x21, (byte) (w << 4 | h),
                0x1B, 0x45, (byte) bold, 0x1B, 0x2D, (byte) underline});
    }

    public void printText(String text) {
        write(text.getBytes(GBK));
    }

    public void printTable(Table table) {
        write(table.text().getBytes(GBK));
    }

    /**
     * The bitmap as ESC/POS raster (GS v 0) at the given alignment, shifted right by left dots (GS L).
     * The last flag of the SDK's signature does not change what this stand-in sends.
     */
    public void printImage(Bitmap bitmap, PrinterConstants.PAlign align, int left, boolean flag) {
        int rowBytes = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        write(new byte[]{0x1B, 0x61, (byte) align.code, 0x1D, 0x4C, (byte) left, (byte) (left >> 8),
                0x1D, 0x76, 0x30, 0x00, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)});
        write(BitmapConvertUtil.hs_bmpToDatas(bitmap));
        write(new byte[]{0x1D, 0x4C, 0x00, 0x00, 0x0A});
    }

    /** GS V m, with n feed lines for the feed-and-cut modes 65 and 66. */
    public void cutPaper(int mode, int n) {
        if (mode == 65 || mode == 66) {
            write(new byte[]{0x1D, 0x56, (byte) mode, (byte) n});
        } else {
            write(new byte[]{0x1D, 0x56, (byte) mode});
        }
    }

    private synchronized void write(byte[] bytes) {
        if (out == null) {
            return;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    private synchronized void close() {
        if (link != null) {
            try {
                link.close();
            } catch (IOException ignored) {
            }
        }
        link = null;
        out = null;
    }
}
