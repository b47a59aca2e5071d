package com.ralretia.common.bridge.pool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the pool's numbered daemon threads, so they never keep the process alive.
 */
class PoolThreadFactory implements ThreadFactory {

    final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "bridge-pool-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
