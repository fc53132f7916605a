package com.melterix.zhuanbei.utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's internal cache directory and, when present, its external one, recursively.
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable, hence the check.
        File external = context.getExternalCacheDir();
        if (external != null) {
            delete(external);
        }
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            // Children go first because File.delete fails on a non-empty directory; for a plain
            // file listFiles returns null and the loop is skipped.
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
