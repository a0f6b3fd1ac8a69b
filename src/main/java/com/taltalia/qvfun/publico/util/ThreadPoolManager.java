/*
 * Keeps one process-wide set of executors, built eagerly when the class loads: a cached pool, four
 * two-thread pools, a four-thread pool, a sixteen-thread pool and a single-thread executor. Only
 * getInstance and getCachedPool hand anything out.
 */
package com.taltalia.qvfun.publico.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    static {
        instance = new ThreadPoolManager();
    }

    private ExecutorService cachedPool;
    private ExecutorService pool2First;
    private ExecutorService pool2Second;
    private ExecutorService pool2Third;
    private ExecutorService pool2Fourth;

    private ExecutorService pool4;

    private ExecutorService pool16;

    private ExecutorService singleThreadPool;

    private ThreadPoolManager() {
        cachedPool = Executors.newCachedThreadPool();
        pool2First = createPool(2);
        pool2Second = createPool(2);
        pool2Third = createPool(2);
        pool2Fourth = createPool(2);

        pool4 = createPool(4);

        pool16 = createPool(16);

        singleThreadPool = Executors.newSingleThreadExecutor();
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public ExecutorService getCachedPool() {
        return cachedPool;
    }

    private static ExecutorService createPool(int threadCount) {
        // Fixed size with an unbounded queue, so extra tasks wait in line instead of being
        // rejected; allowCoreThreadTimeOut lets every thread exit after 60 idle seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threadCount, threadCount,
                60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

}
