/*
 * Lazily created singleton; getInstance is synchronized, so concurrent first calls share one
 * instance. isKitPrintConnect reads two global states on every call, so its answer can change
 * between calls.
 */
package com.selrenia.domain.kitprint.sprt;

import com.printer.sdk.PrinterInstance;
import com.ralrevel.qposshangmi.app.MyApp;

/**
 * Whether a kitchen printer is connected: the SPRT printer (network or Bluetooth, whichever the SDK
 * holds as its current printer) or the RONGTA Bluetooth printer (connection state 17). Online orders
 * are accepted and printed automatically only while this is true.
 */
public class KitPrintConnectUtils {
    private static KitPrintConnectUtils kitPrintConnectUtils;

    public static synchronized KitPrintConnectUtils getInstance() {
        if (kitPrintConnectUtils == null) {
            kitPrintConnectUtils = new KitPrintConnectUtils();
        }
        return kitPrintConnectUtils;
    }

    public boolean isKitPrintConnect() {
        // Either printer is enough: a non-null SDK printer gives true without the connection state
        // being checked.
        return PrinterInstance.mPrinter != null || MyApp.getConnState() == 17;
    }
}
