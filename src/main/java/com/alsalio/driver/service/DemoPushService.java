package com.alsalio.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service class handed to Getui's PushManager.initialize; the push SDK runs its
 * connection in it, so it binds nothing of its own.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
