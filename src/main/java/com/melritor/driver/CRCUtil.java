/*
 * Shifts data through bit by bit, most significant bit first, with no lookup table and no final
 * XOR; an empty array gives 0x00 0x00.
 */
package com.melritor.driver;

/**
 * CRC-16/CCITT (polynomial 0x1021, start 0), the check value ZPL expects after compressed graphic
 * data.
 */
public class CRCUtil {

    /**
     * The CRC of data as two bytes, high byte first.
     */
    public static byte[] getCRCByteValue(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // crc is an int, so bits above 16 pile up. They never feed back into the low 16
                // bits, which are the only ones returned.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
