package com.ralretia.common.bridge.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads that run requests and tasks off the UI thread. The threads are daemons, so
 * they never keep the process alive.
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new PoolThreadFactory());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
