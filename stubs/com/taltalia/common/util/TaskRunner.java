/* Stand-in for the vendor SDK's task runner (com.taltalia.common.util.TaskRunner): mode 2 runs on the main thread
   (inline when already there), mode 1 on a single background thread, any other mode on the io pool. */
package com.taltalia.common.util;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

public class TaskRunner {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MAIN = 2;

    public static void run(int mode, Runnable task) {
        if (mode == MODE_MAIN) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
        } else if (mode == MODE_SINGLE) {
            Schedulers.single().scheduleDirect(task);
        } else {
            Schedulers.io().scheduleDirect(task);
        }
    }
}
