/*
 * Measures and empties the app's internal and external cache directories. Both walks are recursive
 * and treat a null or missing directory as empty.
 */
package com.dq.riji.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小与清理（内部与外部cache目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Below 1 MiB the size is shown in whole kilobytes, truncated, so 5000 bytes gives "4kB";
        // at or above it two decimals are used, so 3145728 bytes gives "3.00MB".
        if (size < 1024 * 1024) {
            return size / 1024 + "kB";
        }
        return String.format("%.2fMB", size / 1024f / 1024f);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, so that file counts as a leaf and adds its own
        // length.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied first so that each directory is empty when delete is called on
            // it; the two cache roots themselves are kept.
            deleteChildren(f);
            f.delete();
        }
    }
}
