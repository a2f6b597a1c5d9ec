package com.selvavik.hotel.utility;

import android.util.Log;

/**
 * Log helper of the current screens: debug and error lines go to the Android log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
