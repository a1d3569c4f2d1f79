/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. Sizes are summed recursively and rendered as text with a unit.
 * In the mounted case, clearing also deletes two WebView database files.
 */
package com.renbetor.social.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long size = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getDirSize(context.getExternalCacheDir());
        }

        return formatSize(size);
    }

    /**
     * 清除缓存目录
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }

    }

    /**
     * 递归删除目录及其中的文件，传入文件时直接删除该文件
     */
    private static boolean deleteDir(File dir) {
        // Children are deleted depth-first before their directory, and the cache root itself is
        // removed as well. The walk returns false at the first entry that cannot be deleted,
        // leaving the remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A plain file skips the loop and is deleted directly; a null argument yields false.
        return dir != null && dir.delete();
    }

    /**
     * 获取目录文件大小
     */
    private static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            // A null directory or a null listing throws inside the try. The exception is printed
            // and the sum counted so far is returned.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    private static String formatSize(double size) {
        // Units step by 1024. Below 1024 bytes the raw double is printed, so 500 gives
        // "500.0Byte". 1536 gives 1.5 KB, rounded half up to two places as "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        // Sizes of 1024 GB and more fall through to the TB branch.
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
