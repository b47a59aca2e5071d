package com.alsalio.normandie.watcher;

import java.util.Timer;

/**
 * Keeps a service alive: while started, it sends the service its start action once a minute, so a
 * service the system killed is brought back.
 */
public class Watcher {

    private static final long PERIOD_MILLIS = 60 * 1000L;

    private static Timer timer;

    public static synchronized void start(final String serviceClassName, final String action) {
        stop();
        timer = new Timer("service-watcher", true);
        timer.schedule(new WatcherTask(serviceClassName, action), PERIOD_MILLIS, PERIOD_MILLIS);
    }

    public static synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
