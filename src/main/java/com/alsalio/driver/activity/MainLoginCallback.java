/*
 * Applies the driver state returned after login, then schedules an order refresh on the UI thread
 * whether the request succeeds or fails.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.driver.callback2.DriverStateCallback;

class MainLoginCallback extends DriverStateCallback {
    final MainActivity activity;

    MainLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // enabled comes from DriverStateCallback and becomes the pending state flag read by the
        // prompt and auto-start runnables.
        activity.pendingStateChange = enabled;
        activity.updateCarStateUi();
        activity.runOnUiThread(new OrderRefreshRunnable(this));
    }

    @Override
    public void onFailed(String error) {
        activity.runOnUiThread(new OrderRefreshRunnable2(this));
    }
}
