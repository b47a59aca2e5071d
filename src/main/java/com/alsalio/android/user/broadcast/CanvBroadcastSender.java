package com.alsalio.android.user.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends one app-internal broadcast: the action "com.alsalio.broadcast" carrying the short event
 * name (e.g. "canv", "nofm", "losc") in the extra "action", plus any extras put on it.
 * {@link KHYBroadcastReceiver} hands that name to its listener.
 */
public class CanvBroadcastSender {

    public static final String ACTION = "com.alsalio.broadcast";

    public static final String EXTRA_ACTION = "action";

    private final Context context;

    private final Intent intent = new Intent(ACTION);

    public CanvBroadcastSender(Context context, String name) {
        this.context = context;
        intent.putExtra(EXTRA_ACTION, name);
    }

    public void putExtra(String key, String value) {
        intent.putExtra(key, value);
    }

    public void send() {
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
