/*
 * Only logError writes to the Android log, at error level; logMessage and logInfo drop their
 * input.
 */
package com.renbetor.social.util;

import android.util.Log;

public class Logger {
    public static void logMessage(String message){
        // 不输出日志
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        // 不输出日志
    }
}
