/*
 * Saves one MaxVer with Java serialization and reads it back. Both methods name the file after the
 * argument's runtime class, so reading needs only a key of the same class, not the stored
 * instance. Errors are logged and swallowed: a read error returns null.
 */
package com.selrenia.domain.common.utils;

import android.content.Context;

import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.entity.MaxVer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the sync versions (MaxVer) in the app's cache folder between starts, as a serialised
 * object in a file named after its class.
 */
public class DiskLruCacheUtils {
    private static final String TAG = "DiskLruCacheUtils";

    public void writeObjectDisk(Context context, MaxVer maxVer) {
        // Opening the stream truncates the earlier file for this class, and try-with-resources
        // closes it even when writing fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, maxVer)))) {
            out.writeObject(maxVer);
        } catch (Exception e) {
            MyLogger.error(TAG, e);
        }
    }

    /**
     * The object stored for the class of key, or null when none was stored or it cannot be read.
     */
    public Object getObjectDisk(Context context, MaxVer key) {
        File file = file(context, key);
        // A missing file returns null without logging.
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A file written by an incompatible class version fails to deserialize here, and the
            // catch then returns null; callers cast the returned Object.
            return in.readObject();
        } catch (Exception e) {
            MyLogger.error(TAG, e);
            return null;
        }
    }

    private File file(Context context, Object key) {
        // Android may clear the cache folder, after which getObjectDisk returns null until the
        // next write.
        return new File(context.getCacheDir(), key.getClass().getName());
    }
}
