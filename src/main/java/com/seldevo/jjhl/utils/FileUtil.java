/*
 * Measures and clears the Universal Image Loader cache. getSdCardSize sums the disk cache
 * directory recursively and shows KB below 1024 KB, MB otherwise. deleteSdCard empties both the
 * disk and memory caches.
 */
package com.seldevo.jjhl.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Locale;

/**
 * 图片缓存的大小和清理
 */
public class FileUtil {

    public static String getSdCardSize() {
        double kb = sizeOf(ImageLoader.getInstance().getDiskCache().getDirectory()) / 1024.0;
        return kb < 1024 ? String.format(Locale.US, "%.1fKB", kb) : String.format(Locale.US, "%.1fMB", kb / 1024);
    }

    public static void deleteSdCard() {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    private static long sizeOf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file, or a directory that cannot be listed, counts as its own length.
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }
}
