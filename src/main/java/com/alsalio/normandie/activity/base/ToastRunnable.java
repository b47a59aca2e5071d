package com.alsalio.normandie.activity.base;

import android.widget.Toast;

/**
 * Shows the tips as a short toast, on the UI thread.
 */
class ToastRunnable implements Runnable {
    final BaseActivityNoTitle activity;
    final String tips;

    ToastRunnable(BaseActivityNoTitle activity, String tips) {
        this.activity = activity;
        this.tips = tips;
    }

    @Override
    public void run() {
        Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
    }
}
