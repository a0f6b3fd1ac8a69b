/* Stand-in for the vendor SDK's media scanner helper (com.taltalia.common.util.MediaScanner): hands saved pictures and
   recordings to Android's MediaScannerConnection so the gallery sees them. */
package com.taltalia.common.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaScanner {
    private static String appName = "";

    public static void init(String name) {
        appName = name == null ? "" : name;
    }

    public static String getAppName() {
        return appName;
    }

    public static void scan(String path, Activity activity) {
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
    }

    /** Scans the file when it exists; false when it does not. */
    public static boolean scanFile(Context context, File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}
