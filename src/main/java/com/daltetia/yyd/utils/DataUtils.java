/*
 * Formats the current date or time in fixed patterns, builds a cache directory path, and forwards
 * the version code from AppInfo.
 */
package com.daltetia.yyd.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期及应用信息工具
 */
public class DataUtils {

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getStringToDate() {
        // A new SimpleDateFormat is made per call because that class is not thread-safe.
        // Locale.CHINA keeps the output independent of the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 昨天 yyyy-MM-dd
     */
    public static String getStringYesterDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years: on the first of a month this gives the last
        // day of the previous month.
        calendar.add(Calendar.DATE, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 现在 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 应用的versionCode
     */
    public static int getAppVersion(Context context) {
        return AppInfo.getAppVersionCode(context);
    }

    /**
     * 缓存目录：有外部存储用外部缓存目录，否则用内部缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache directory is the fallback.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // Only a path: nothing here creates the directory.
        return new File(cacheDir, uniqueName);
    }
}
