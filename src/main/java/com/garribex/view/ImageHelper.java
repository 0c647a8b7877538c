package com.garribex.view;

import android.os.Environment;

import java.io.File;

/**
 * Helpers for the local image cache.
 */
public class ImageHelper {

    /** true when external storage is mounted and writable. */
    public static boolean isSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Deletes a file, or a directory with all it holds. */
    public static void RecursionDeleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File f : children) {
                RecursionDeleteFile(f);
            }
        }
        file.delete();
    }
}
