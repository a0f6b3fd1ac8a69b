/*
 * Reads the screen size from the default display and converts density-independent sizes to pixels.
 * Width and height both go through getDisplayMetrics. The static useRealMetrics switch decides
 * there between real and app-visible metrics, so changing it affects every later size query in the
 * process.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DisplayUtils {
    /**
     * 是否使用 RealMetrics 获取屏幕尺寸
     * 非 0:  是
     * 0： 否
     */
    public static int useRealMetrics = 0;

    public static int aspectWidth = 16;
    public static int aspectHeight = 9;

    /**
     * Returns -1 when no WindowManager is available, so callers must be ready for a negative
     * width; getScreenHeight does the same.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        if (metrics == null) {
            return -1;
        }
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        if (metrics == null) {
            return -1;
        }
        return metrics.heightPixels;

    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 2.75 is 8.25, plus 0.5
        // gives 8.75, which casts to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = manager.getDefaultDisplay();
        // Real metrics include the areas taken by system bars and exist only from API 17, so older
        // devices fall back to getMetrics even when the switch is set.
        if (useRealMetrics != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics;
    }

    /**
     * Compares the physical display size with what the window actually uses: in landscape the
     * content view's width, otherwise the bottom of the visible frame. The views must already be
     * laid out, since a content width of 0 before layout makes the landscape check report true.
     */
    public static boolean hasNavigationBar(Context context, Window window) {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        View decorView = window.getDecorView();
        int orientation = context.getResources().getConfiguration().orientation;
        boolean result = false;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            result = (point.x != contentView.getWidth());
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            result = (rect.bottom != point.y);
        }
        return result;

    }

    /**
     * Mode 1 gives the full screen width, or -1 when no WindowManager is available; any other mode
     * gives a fixed 200dp in pixels.
     */
    public static int getSizeByMode(Context context, int mode) {
        if (mode == 1) {
            return getScreenWidth(context);
        }
        return dpToPx(context, 200);
    }

}
