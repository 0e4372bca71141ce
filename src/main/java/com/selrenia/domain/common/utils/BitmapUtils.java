/*
 * Makes JPEG copies of images and returns content URIs for them. compressBitmapFromUri opens the
 * source twice: first it reads only the image size, then it decodes at a reduced sample size.
 * bitmapToUri writes the bitmap to a uniquely named file and gets its URI from
 * Utils.getUriForFile.
 */
package com.selrenia.domain.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.selrenia.domain.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Images picked or shot for the web page's upload: saved as JPEG files under LOCAL_PATH.
 */
public class BitmapUtils {
    /** Folder of the camera shots and the saved JPEGs, with a trailing slash. */
    public static final String LOCAL_PATH = Constant.SDCARD_STORAGE_DIRECTORY + "/images/";
    private static final int MAX_SIDE = 1024;
    private static final int JPEG_QUALITY = 80;

    /** Saves the bitmap as a new JPEG under LOCAL_PATH and returns its URI. */
    public static Uri bitmapToUri(Context context, Bitmap bitmap) throws IOException {
        File dir = new File(LOCAL_PATH);
        // If the folder cannot be created, the FileOutputStream below throws instead.
        if (!dir.exists()) dir.mkdirs();
        // A random UUID name means a save never overwrites an earlier file.
        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        // The finally block closes the file even when compress throws.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
        }
        return Utils.getUriForFile(context, file);
    }

    /**
     * Reads the image at uri, scaled down by a power of two until neither side exceeds MAX_SIDE,
     * and saves it as a JPEG (bitmapToUri). Null stays null.
     */
    public static Uri compressBitmapFromUri(Context context, Uri uri) throws IOException {
        if (uri == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this bounds-only pass decodeStream returns no bitmap and only fills outWidth and
        // outHeight, so a second stream must be opened for the real decode.
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        options.inSampleSize = 1;
        // Example: 4000x3000 goes from 1 to 2 (2000 wide) to 4 (1000x750) and stops there. An
        // undecodable source leaves both sizes at -1, so the loop stays at 1 and the second decode
        // returns null.
        while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) throw new IOException("not an image: " + uri);
        return bitmapToUri(context, bitmap);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, and this treats that as an I/O failure.
        if (in == null) throw new IOException("cannot open " + uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
