package com.taltalia.qvfun.publico.widget.XRefreshView.utils;

import android.util.Log;

/**
 * Thin static logger under the tag "RefreshLogger".
 */
public class RefreshLogger {
    private static final String TAG = "RefreshLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
