/*
 * Runnable that logs at error level and then finishes KeepPushConnectionOnActivity whenever it is
 * posted and run.
 */
package com.alsalio.driver.activity;

import android.util.Log;

class KeepConnectionFinishTask implements Runnable {
    final KeepPushConnectionOnActivity activity;

    KeepConnectionFinishTask(KeepPushConnectionOnActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        Log.e("KeepPushConnectionOn", "finish()");
        this.activity.finish();
    }
}
