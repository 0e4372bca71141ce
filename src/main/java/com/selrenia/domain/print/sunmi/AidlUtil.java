/*
 * Wraps the device printer's AIDL service behind one shared object returned by getInstance.
 * connectPrinterService binds with an explicit package and action, and the ServiceConnection
 * callbacks store or clear woyouService, which every other method reads. Each print method checks
 * that field first and returns at once while it is null, so calls made before the connection
 * arrives, or after a disconnect, are dropped rather than queued. A RemoteException is printed to
 * standard error and not rethrown, so callers get no result either way.
 */
package com.selrenia.domain.print.sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Client of the built-in printer service. connectPrinterService binds it once at start-up; until the
 * service is connected every print call does nothing and checkService returns false.
 */
public class AidlUtil {
    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    /**
     * Created lazily by getInstance under the class lock and never reset, so all callers share one
     * binding and one service field.
     */
    private static AidlUtil aidlUtil;
    /**
     * Written only by connService's callbacks; null means not connected, which is exactly what
     * checkService reports.
     */
    private IWoyouService woyouService;

    private final ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into the typed service interface that all print
            // calls go through.
            woyouService = IWoyouService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // From here every print call becomes a no-op until onServiceConnected runs again.
            woyouService = null;
        }
    };

    public static synchronized AidlUtil getInstance() {
        if (aidlUtil == null) {
            aidlUtil = new AidlUtil();
        }
        return aidlUtil;
    }

    /**
     * Binding through the application context keeps the binding independent of the caller's
     * lifetime; BIND_AUTO_CREATE lets the system create the service. The result of bindService is
     * not checked, so a failed bind only shows as checkService staying false.
     */
    public void connectPrinterService(Context context) {
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    public boolean checkService() {
        return woyouService != null;
    }

    public void initPrinter() {
        if (woyouService == null) {
            return;
        }
        try {
            woyouService.printerInit(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void print1Line() {
        lineWrap(1);
    }

    public void print3Line() {
        lineWrap(3);
    }

    /**
     * Shared by print1Line and print3Line; n is the number of line feeds asked of the service.
     */
    private void lineWrap(int n) {
        if (woyouService == null) {
            return;
        }
        try {
            woyouService.lineWrap(n, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints content as its own line(s). Bold and underline are switched with ESC E n and ESC - n.
     */
    public void printText(String content, float size, boolean isBold, boolean isUnderLine, int alignment) {
        if (woyouService == null) {
            return;
        }
        try {
            // Alignment, style bytes and size are sent before the text because they must be in
            // place when the text is printed; the final line wrap ends the line so the next entry
            // starts fresh.
            woyouService.setAlignment(alignment, null);
            woyouService.sendRAWData(new byte[]{0x1B, 0x45, (byte) (isBold ? 1 : 0), 0x1B, 0x2D, (byte) (isUnderLine ? 1 : 0)}, null);
            woyouService.setFontSize(size, null);
            woyouService.printText(content, null);
            woyouService.lineWrap(1, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printColumnsText(String[] text, int[] width, int[] align, float size, ICallback callback) {
        if (woyouService == null) {
            return;
        }
        try {
            // Only the size is set here: column widths and alignments travel with the call itself,
            // and callback is handed to the service unchanged.
            woyouService.setFontSize(size, null);
            woyouService.printColumnsText(text, width, align, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printBitmap(Bitmap bitmap) {
        if (woyouService == null) {
            return;
        }
        try {
            woyouService.printBitmap(bitmap, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
