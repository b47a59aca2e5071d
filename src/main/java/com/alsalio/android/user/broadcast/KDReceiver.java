package com.alsalio.android.user.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A receiver that collects its actions with addAction and registers itself on its context.
 */
public class KDReceiver extends BroadcastReceiver {

    protected final Context context;

    private final IntentFilter filter = new IntentFilter();

    private boolean registered;

    public KDReceiver(Context context) {
        this.context = context;
    }

    public void addAction(String action) {
        filter.addAction(action);
    }

    public synchronized void register() {
        if (!registered) {
            if (Build.VERSION.SDK_INT >= 33) {
                // App-internal and system broadcasts only; other apps cannot reach it.
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
            registered = true;
        }
    }

    public synchronized void unregister() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
