/*
 * Turns text into a QR code bitmap. ZXing's QRCodeWriter encodes the text into a bit matrix, and
 * each matrix cell is painted as one black or white ARGB pixel, with white rows added above and
 * below.
 */
package com.selrenia.domain.common.qrcodeutils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps (ZXing).
 */
public class EncodingHandler {

    /**
     * A black-on-white QR code of content, size x size pixels, on a white bitmap that is
     * blankHeight pixels taller (half above, half below) to leave room for text lines.
     */
    public static Bitmap createQRCode(String content, int size, int blankHeight) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 makes non-ASCII content encode as UTF-8 bytes; without this hint ZXing falls back
        // to its default character set.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // QRCodeWriter may return a matrix larger than size when the code plus its quiet zone
        // needs more room, so the bitmap takes its size from the matrix.
        int width = matrix.getWidth();
        int height = matrix.getHeight() + blankHeight;
        // Integer division puts the odd row below: blankHeight 61 gives 30 white rows above the
        // code and 31 below.
        int top = blankHeight / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int my = y - top;
                // Rows outside the code band have my negative or past the matrix height; they stay
                // white, and matrix.get is only called inside the band.
                boolean dark = my >= 0 && my < matrix.getHeight() && matrix.get(x, my);
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
