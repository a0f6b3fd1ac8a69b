/* Stand-in for the vendor SDK's toast helper (com.taltalia.common.utils.ToastUtils): shows a short toast on the main
   thread with the application context (given by init, else the running application). */
package com.taltalia.common.utils;

import android.app.AppGlobals;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        return appContext != null ? appContext : AppGlobals.getInitialApplication();
    }

    public static void show(int resId) {
        final Context context = context();
        show(context.getString(resId));
    }

    public static void show(final String text) {
        final Context context = context();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }
}
