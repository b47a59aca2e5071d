// Stand-in for the zxing scanner's inactivity timer: finishes the scanning screen after five minutes without activity.
package com.google.zxing.client.android.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the given activity five minutes after construction or the latest onActivity call;
 * shutdown cancels the pending finish.
 */
public final class InactivityTimer {
    static final long DELAY_MILLIS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, DELAY_MILLIS);
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
