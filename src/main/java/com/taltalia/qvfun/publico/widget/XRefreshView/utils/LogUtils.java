/*
 * log, debug and info differ only in level (verbose, debug, info); each passes the message
 * unchanged to android.util.Log.
 */
package com.taltalia.qvfun.publico.widget.XRefreshView.utils;

import android.util.Log;

/**
 * Thin static logger under the tag "XRefreshView".
 */
public class LogUtils {
    private static final String TAG = "XRefreshView";

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
