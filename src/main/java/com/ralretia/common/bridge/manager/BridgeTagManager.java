package com.ralretia.common.bridge.manager;

import com.ralretia.common.bridge.adapter.ListenerWrapper;
import com.ralretia.common.bridge.callback.BridgeCallback;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Gives each registered callback a tag (held weakly). Once its tag is unregistered, events of requests no longer
 * reach the callback; a callback whose tag did not come from here always gets them.
 */
public class BridgeTagManager {

    private static final AtomicLong COUNT = new AtomicLong();
    private static final Map<String, WeakReference<Object>> TAGS = new ConcurrentHashMap<>();
    private static final Set<String> RETIRED = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static String register(Object callback) {
        String tag = callback.getClass().getName() + "#" + COUNT.incrementAndGet();
        TAGS.put(tag, new WeakReference<>(callback));
        return tag;
    }

    public static void unregister(String tag) {
        if (tag != null && TAGS.remove(tag) != null) {
            RETIRED.add(tag);
        }
    }

    /**
     * The tag the callback is registered under, registering it first if it has none.
     */
    public static String getTag(Object callback) {
        for (Map.Entry<String, WeakReference<Object>> entry : TAGS.entrySet()) {
            if (entry.getValue().get() == callback) {
                return entry.getKey();
            }
        }
        return register(callback);
    }

    public static String obtainAddress(Object callback) {
        return getTag(callback);
    }

    /**
     * Whether events may still be delivered to this listener; a wrapper is judged by what it wraps.
     */
    public static boolean isAlive(Object listener) {
        while (listener instanceof ListenerWrapper) {
            listener = ((ListenerWrapper) listener).getUmbraListener();
        }
        if (listener instanceof BridgeCallback) {
            String tag = ((BridgeCallback) listener).getBridgeTag();
            return tag == null || !RETIRED.contains(tag);
        }
        return true;
    }
}
