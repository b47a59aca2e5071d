package com.ralretia.common.bridge.pool;

/**
 * Runs message tasks off the calling thread.
 */
public class TaskPool {

    public static void execute(Runnable task) {
        ThreadPool.execute(task);
    }
}
