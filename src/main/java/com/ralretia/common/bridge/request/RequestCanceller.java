package com.ralretia.common.bridge.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the running requests by the tag their start returned, until their last event is
 * delivered. A cancelled request is interrupted and none of its later events reach the listener.
 */
public class RequestCanceller {

    private static final AtomicLong COUNT = new AtomicLong();
    private static final Map<String, Future<?>> RUNNING = new ConcurrentHashMap<>();

    public static String add(Future<?> future) {
        String tag = "request-" + COUNT.incrementAndGet();
        RUNNING.put(tag, future);
        return tag;
    }

    public static boolean isRunning(String tag) {
        return RUNNING.containsKey(tag);
    }

    public static void remove(String tag) {
        RUNNING.remove(tag);
    }

    public static void cancel(String tag) {
        Future<?> future = RUNNING.remove(tag);
        if (future != null) {
            future.cancel(true);
        }
    }
}
