/* Stand-in for the vendor SDK's Rx helpers (com.taltalia.qvweb.publico.utils.RxJavaUtils). */
package com.taltalia.qvweb.publico.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class RxJavaUtils {

    /** Runs r on a worker thread after the given number of seconds. */
    public static void Wait(int seconds, final Runnable r) {
        Completable.timer(seconds, TimeUnit.SECONDS, Schedulers.io()).subscribe(r::run);
    }
}
