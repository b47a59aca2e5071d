package com.alsalio.android.user.task;

import android.app.Application;

/**
 * Holds the application the background tasks work against.
 */
public class TaskManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
