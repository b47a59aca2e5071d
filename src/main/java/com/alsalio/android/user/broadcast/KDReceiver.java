package com.alsalio.android.user.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * A receiver that collects its actions with addAction and registers itself on its context, as
 * KHYBroadcastReceiver does; subclasses handle what arrives in onReceive.
 */
public class KDReceiver extends KHYBroadcastReceiver {

    public KDReceiver(Context context) {
        super(context);
    }

    public void unregister() {
        unRegister();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
