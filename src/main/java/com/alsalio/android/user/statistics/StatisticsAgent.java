package com.alsalio.android.user.statistics;

import com.alsalio.android.user.support.FileLogger;

/**
 * Records the start of a use session of the app.
 */
public class StatisticsAgent {

    private static long startedAt;

    public static void start() {
        startedAt = System.currentTimeMillis();
        FileLogger.getInstance().info("StatisticsAgent", "session started at " + startedAt);
    }
}
