package com.alsalio.android.user.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receives app-internal broadcasts (see {@link CanvBroadcastSender}) and system actions, and
 * hands each to its listener with the event name: the "action" extra of an app broadcast, or the
 * intent's own action otherwise.
 */
public class KHYBroadcastReceiver extends BroadcastReceiver {

    public interface OnReceiveListener {
        void onReceive(Context context, Intent intent, String action);
    }

    protected final Context context;

    private final IntentFilter filter = new IntentFilter();

    private OnReceiveListener listener;

    private boolean registered;

    public KHYBroadcastReceiver(Context context) {
        this.context = context;
    }

    public void addAction(String action) {
        filter.addAction(action);
    }

    public void setOnReceiveLinstener(OnReceiveListener listener) {
        this.listener = listener;
    }

    public synchronized void register() {
        if (!registered) {
            if (Build.VERSION.SDK_INT >= 33) {
                // App-internal and system broadcasts only; other apps cannot reach it.
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Before API 33 a registered receiver is open to every app; only senders holding
                // the app's signature permission (and the system) reach this one.
                context.registerReceiver(this, filter, context.getPackageName() + ".permission.INTERNAL_BROADCAST", null);
            }
            registered = true;
        }
    }

    public synchronized void unRegister() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (CanvBroadcastSender.ACTION.equals(action)) {
            action = intent.getStringExtra(CanvBroadcastSender.EXTRA_ACTION);
        }
        if (listener != null && action != null) {
            listener.onReceive(context, intent, action);
        }
    }
}
