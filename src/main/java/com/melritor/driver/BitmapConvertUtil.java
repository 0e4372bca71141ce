/*
 * Prepares images for the print drivers. A bitmap is first scaled to fit, then packed one bit per
 * pixel, either row by row (ESC/POS, ZPL, TSC) through rows or column by column for NV logos; dark
 * decides each bit. zlibCompress then encodes ZPL data in Z64 form.
 */
package com.melritor.driver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Turns bitmaps into the one-bit data of the printer languages. A pixel prints (is dark) when it is
 * mostly opaque and its luminance is below half.
 */
public class BitmapConvertUtil {

    /**
     * Scales src down, keeping its aspect ratio, so that it fits maxWidth x maxHeight. A bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap src, int maxWidth, int maxHeight) {
        // The smaller ratio wins so that both sides fit: an 800x400 bitmap into 384x1000 gives
        // min(0.48, 2.5) = 0.48.
        float scale = Math.min((float) maxWidth / src.getWidth(), (float) maxHeight / src.getHeight());
        if (scale >= 1f) {
            return src;
        }
        // Sizes are rounded and kept at least 1 pixel, so 800x400 at 0.48 becomes 384x192 and a
        // very thin image never reaches zero width, which createScaledBitmap rejects.
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * ESC/POS raster data (GS v 0): rows top to bottom, (width + 7) / 8 bytes a row, leftmost pixel
     * in the high bit, 1 = print.
     */
    public static byte[] hs_bmpToDatas(Bitmap bitmap) {
        return rows(bitmap, true);
    }

    /**
     * ZPL graphic field data: the same row layout as hs_bmpToDatas, 1 = print.
     */
    public static byte[] zpl_bmpToDatas(Bitmap bitmap) {
        return rows(bitmap, true);
    }

    /**
     * TSC BITMAP data: the same row layout, but 0 = print and 1 = blank.
     */
    public static byte[] TSCSDK_bmpToDatas(Bitmap bitmap) {
        return rows(bitmap, false);
    }

    /**
     * NV logo data (FS q): column by column from the left, each column (height + 7) / 8 bytes from
     * the top, top pixel in the high bit, 1 = print. The width is padded to a multiple of 8 dots.
     */
    public static byte[] getNVLogoByte(Bitmap bitmap) {
        // Example: a 10x20 bitmap gives width 16 and colBytes 3, so 48 bytes. Padding columns 10
        // to 15 stay zero, which is blank.
        int width = (bitmap.getWidth() + 7) / 8 * 8;
        int colBytes = (bitmap.getHeight() + 7) / 8;
        byte[] data = new byte[width * colBytes];
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (dark(bitmap.getPixel(x, y))) {
                    // Column x starts at byte x * colBytes, and pixel y sets bit 7 - y % 8 of byte
                    // y / 8 within it. So y = 9 sets 0x40 in the column's second byte.
                    data[x * colBytes + y / 8] |= (byte) (0x80 >> (y % 8));
                }
            }
        }
        return data;
    }

    /**
     * Loads the image file at path; null when it cannot be read.
     */
    public static Bitmap returnBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * ZPL's Z64 encoding of data: zlib-deflated, then Base64 on one line.
     */
    public static String zlibCompress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        // Deflates in 1 KB chunks until all input is consumed. Calling finish() beforehand is what
        // lets finished() become true; without it the loop never ends.
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        // NO_WRAP keeps the result on one line so it fits inside a single command.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static byte[] rows(Bitmap bitmap, boolean darkIsOne) {
        // Rows are padded to whole bytes: width 10 gives 2 bytes per row, so 6 padding bits.
        int rowBytes = (bitmap.getWidth() + 7) / 8;
        byte[] data = new byte[rowBytes * bitmap.getHeight()];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < rowBytes * 8; x++) {
                // For a real pixel, the bit is 1 exactly when dark(pixel) equals darkIsOne.
                // Padding pixels (x >= width) get whichever value means blank: 0 when 1 means
                // print, and 1 when 0 means print.
                boolean one = x < bitmap.getWidth() && dark(bitmap.getPixel(x, y)) == darkIsOne
                        || x >= bitmap.getWidth() && !darkIsOne;
                if (one) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    private static boolean dark(int pixel) {
        // Integer form of the weights 0.299, 0.587 and 0.114. Pure red gives 255 * 299 / 1000 =
        // 76, below 128, so it prints; white gives 255 and stays blank.
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        // Pixels with alpha below 128 count as blank whatever their colour, so transparent
        // backgrounds do not print.
        return Color.alpha(pixel) >= 128 && luminance < 128;
    }
}
