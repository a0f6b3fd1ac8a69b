/* Stand-in for the vendor SDK's logger (com.taltalia.common.util.Logger): writes to logcat and keeps the recent
   lines in memory, from where LogExporter writes the log file. */
package com.taltalia.common.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Logger {
    private static final String TAG = "QvSdk";
    private static final int MAX_LINES = 5000;
    private static final ArrayDeque<String> LINES = new ArrayDeque<>();

    public static void debug(String msg) { write(Log.DEBUG, TAG, msg); }
    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void info(String msg) { write(Log.INFO, TAG, msg); }
    public static void info(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void warn(String msg) { write(Log.WARN, TAG, msg); }
    public static void error(String msg) { write(Log.ERROR, TAG, msg); }
    public static void error(Throwable t) { write(Log.ERROR, TAG, Log.getStackTraceString(t)); }
    public static void log(String msg) { write(Log.INFO, TAG, msg); }
    public static void log(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void logError(Throwable t) { write(Log.ERROR, TAG, Log.getStackTraceString(t)); }
    public static void print(String msg) { write(Log.VERBOSE, TAG, msg); }
    public static void print(String tag, String msg) { write(Log.VERBOSE, tag, msg); }

    private static void write(int priority, String tag, String msg) {
        String text = String.valueOf(msg);
        Log.println(priority, tag == null ? TAG : tag, text);
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + "VVDIWE".charAt(Math.max(0, Math.min(5, priority - 1))) + "/" + tag + ": " + text;
        synchronized (LINES) {
            LINES.addLast(line);
            while (LINES.size() > MAX_LINES) {
                LINES.removeFirst();
            }
        }
    }

    /** The lines logged so far in this process (at most the last 5000). */
    public static List<String> getLines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }
}
