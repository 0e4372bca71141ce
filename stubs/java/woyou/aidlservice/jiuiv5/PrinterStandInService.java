// Stand-in: the built-in receipt printer's service (the device's "woyou.aidlservice.jiuiv5" system
// service, which exists only in the device image). It replaces the printer hardware: it lays out what
// the app sends on a 384-dot paper roll and records every printed line in PRINTED, so that a run can
// read the receipt. A run registers onBind's binder with Robolectric for the intent AidlUtil binds
// (package "woyou.aidlservice.jiuiv5", action "woyou.aidlservice.jiuiv5.IWoyouService").
package woyou.aidlservice.jiuiv5;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterStandInService extends Service {

    /**
     * The paper, one entry per printed line: text placed by its alignment (trailing blanks cut),
     * column rows padded to their widths, "" for a fed blank line, "[bitmap WxH]" for an image.
     */
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private static final int PAPER_DOTS = 384;
    private static final Charset GBK = Charset.forName("GBK");

    private final IWoyouService.Stub binder = new Printer();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static class Printer extends IWoyouService.Stub {
        private final StringBuilder line = new StringBuilder();
        private int alignment;
        private float fontsize = 24f;

        @Override
        public synchronized void printerInit(ICallback callback) throws RemoteException {
            line.setLength(0);
            alignment = 0;
            fontsize = 24f;
            done(callback, true);
        }

        @Override
        public synchronized void lineWrap(int n, ICallback callback) throws RemoteException {
            int blank = n;
            if (line.length() > 0) {
                flush();
                blank--;
            }
            for (int i = 0; i < blank; i++) {
                PRINTED.add("");
            }
            done(callback, true);
        }

        /** Understands ESC @, ESC a n, LF and text; ESC E n / ESC - n (bold, underline) do not show on the record. */
        @Override
        public synchronized void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
            int start = -1;
            for (int i = 0; i < data.length; i++) {
                byte b = data[i];
                boolean command = b == 0x1B || b == 0x0A;
                if (command && start >= 0) {
                    line.append(new String(data, start, i - start, GBK));
                    start = -1;
                }
                if (b == 0x0A) {
                    flush();
                } else if (b == 0x1B && i + 1 < data.length) {
                    byte c = data[++i];
                    if (c == '@') {
                        line.setLength(0);
                        alignment = 0;
                        fontsize = 24f;
                    } else if ((c == 'a' || c == 'E' || c == '-') && i + 1 < data.length) {
                        int n = data[++i];
                        if (c == 'a') {
                            alignment = n % 48;
                        }
                    }
                } else if (!command && start < 0) {
                    start = i;
                }
            }
            if (start >= 0) {
                line.append(new String(data, start, data.length - start, GBK));
            }
            done(callback, true);
        }

        @Override
        public synchronized void setAlignment(int alignment, ICallback callback) throws RemoteException {
            this.alignment = alignment;
            done(callback, true);
        }

        @Override
        public synchronized void setFontSize(float fontsize, ICallback callback) throws RemoteException {
            this.fontsize = fontsize;
            done(callback, true);
        }

        @Override
        public synchronized void printText(String text, ICallback callback) throws RemoteException {
            int from = 0;
            for (int nl = text.indexOf('\n'); nl >= 0; nl = text.indexOf('\n', from)) {
                line.append(text, from, nl);
                flush();
                from = nl + 1;
            }
            line.append(text.substring(from));
            done(callback, true);
        }

        @Override
        public synchronized void printColumnsText(String[] texts, int[] widths, int[] aligns, ICallback callback) throws RemoteException {
            if (texts == null || widths == null || aligns == null
                    || texts.length != widths.length || texts.length != aligns.length) {
                done(callback, false);
                return;
            }
            if (line.length() > 0) {
                flush();
            }
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < texts.length; i++) {
                row.append(place(texts[i] == null ? "" : texts[i], widths[i], aligns[i]));
            }
            PRINTED.add(trimEnd(row.toString()));
            done(callback, true);
        }

        @Override
        public synchronized void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
            if (bitmap == null) {
                done(callback, false);
                return;
            }
            if (line.length() > 0) {
                flush();
            }
            PRINTED.add("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
            done(callback, true);
        }

        /** Prints the pending text, wrapped at the paper width for the current size and placed by the alignment. */
        private void flush() {
            int cells = Math.max(1, (int) (PAPER_DOTS * 2 / fontsize));
            String text = line.toString();
            line.setLength(0);
            do {
                int end = 0;
                int used = 0;
                while (end < text.length() && used + cells(text.charAt(end)) <= cells) {
                    used += cells(text.charAt(end));
                    end++;
                }
                end = Math.max(end, Math.min(1, text.length()));
                PRINTED.add(trimEnd(place(text.substring(0, end), cells, alignment)));
                text = text.substring(end);
            } while (text.length() > 0);
        }

        private static String place(String text, int width, int align) {
            int free = width - width(text);
            if (free <= 0) {
                return text;
            }
            int left = align == 1 ? free / 2 : align == 2 ? free : 0;
            return spaces(left) + text + spaces(free - left);
        }

        private static int width(String text) {
            return text.getBytes(GBK).length;
        }

        private static int cells(char c) {
            return String.valueOf(c).getBytes(GBK).length;
        }

        private static String spaces(int n) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++) {
                sb.append(' ');
            }
            return sb.toString();
        }

        private static String trimEnd(String s) {
            int end = s.length();
            while (end > 0 && s.charAt(end - 1) == ' ') {
                end--;
            }
            return s.substring(0, end);
        }

        /**
         * Reports only through onRunResult, never onReturnString or onRaiseException, whereas the
         * device service can report printer faults through onRaiseException.
         */
        private static void done(ICallback callback, boolean ok) throws RemoteException {
            if (callback != null) {
                callback.onRunResult(ok);
            }
        }
    }
}
