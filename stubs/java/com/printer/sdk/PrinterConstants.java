// Stand-in: constants of the SPRT printer SDK (com.printer.sdk.PrinterConstants, a vendor jar that no
// registry serves), with only the image alignment the app uses.
package com.printer.sdk;

public class PrinterConstants {

    /** Image alignment; code is the ESC a argument. */
    public enum PAlign {
        CENTER(1);
        final int code;

        PAlign(int code) {
            this.code = code;
        }
    }
}
