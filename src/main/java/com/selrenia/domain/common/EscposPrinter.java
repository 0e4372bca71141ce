package com.selrenia.domain.common;

import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Writes ESC/POS commands to the network printer at the kitchen printer IP setting, port 9100. The
 * connection is opened by the constructor; ready() tells whether it succeeded.
 */
public class EscposPrinter {
    private static final int PORT = 9100;
    private static final int CONNECT_TIMEOUT = 3000;

    public enum ALIGNMENT {
        LEFT(0), CENTER(1), RIGHT(2);
        final int code;

        ALIGNMENT(int code) {
            this.code = code;
        }
    }

    public enum FONT {
        FONT_A(0);
        final int code;

        FONT(int code) {
            this.code = code;
        }
    }

    private OutputStream out;

    public EscposPrinter() {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(SettingPrefs.getInstance().getKitchenIp(), PORT), CONNECT_TIMEOUT);
            out = socket.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public boolean ready() {
        return out != null;
    }

    /** ESC @: resets the printer to its defaults. */
    public void init() throws IOException {
        write(new byte[]{0x1B, 0x40});
    }

    /** ESC a n. */
    public void selectAlignment(ALIGNMENT alignment) throws IOException {
        write(new byte[]{0x1B, 0x61, (byte) alignment.code});
    }

    /**
     * Selects the font (ESC M), bold (ESC E), underline (ESC -) and size (GS !), then writes the text
     * in GBK. Line breaks are part of the text.
     */
    public void printString(String text, FONT font, Boolean bold, Boolean underlined, Boolean doubleHeight,
                            Boolean doubleWidth) throws IOException {
        int size = (doubleWidth ? 0x10 : 0) | (doubleHeight ? 0x01 : 0);
        write(new byte[]{0x1B, 0x4D, (byte) font.code, 0x1B, 0x45, (byte) (bold ? 1 : 0),
                0x1B, 0x2D, (byte) (underlined ? 1 : 0), 0x1D, 0x21, (byte) size});
        write(text.getBytes("GBK"));
    }

    /** Closes the connection; closing its stream closes the socket. */
    public void close() throws IOException {
        out.close();
    }

    private void write(byte[] bytes) throws IOException {
        out.write(bytes);
        out.flush();
    }
}
