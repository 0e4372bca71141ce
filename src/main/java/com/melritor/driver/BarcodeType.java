/*
 * A plain enum with no fields; each constant only names a symbology.
 */
package com.melritor.driver;

/**
 * The symbologies BasePrintCmd.AddCodePrint can print.
 */
public enum BarcodeType {
    UPC_A, UPC_E, EAN13, EAN8, CODE39, ITF, CODABAR, CODE93, CODE128, QR_CODE
}
