package com.ralretia.common.bridge.pool;

/**
 * Runs posted events off the calling thread.
 */
public class EventPool {

    public static void post(Runnable event) {
        ThreadPool.execute(event);
    }
}
