package com.melritor.driver;

/**
 * Hex helpers.
 */
public class FuncUtils {

    /**
     * Upper-case hex, bytes separated by a space: {0x80, 0x0A} gives "80 0A".
     */
    public static String ByteArrToHex(byte[] inBytArr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : inBytArr) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
