/*
 * Caches the notification service in a static field. init must run first, because
 * getNotificationManager returns null until it does.
 */
package com.alsalio.normandie.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Keeps the system notification manager for the app.
 */
public class NotificationHelper {

    private static NotificationManager notificationManager;

    public static void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }
}
