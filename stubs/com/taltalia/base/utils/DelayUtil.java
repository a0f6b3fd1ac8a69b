/* Stand-in for the vendor SDK's delay helper (com.taltalia.base.utils.DelayUtil): runs a task on a worker thread
   after the given number of seconds. */
package com.taltalia.base.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

public class DelayUtil {

    public static void runDelayed(int seconds, Runnable task) {
        Schedulers.io().scheduleDirect(task, seconds, TimeUnit.SECONDS);
    }
}
