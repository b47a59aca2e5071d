/*
 * Runs when loading driver details fails. It shows the failure message, then posts a
 * ReloadRunnable wrapping this callback onto DriverDetailActivity's UI thread.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.callback.UserSuccessLoginHandler;

class DriverDetailLoadCallback extends UserSuccessLoginHandler {
    final DriverDetailActivity activity;

    DriverDetailLoadCallback(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onFailed(String msg) {
        this.activity.showMessage(msg);
        this.activity.runOnUiThread(new ReloadRunnable(this));
    }

}
