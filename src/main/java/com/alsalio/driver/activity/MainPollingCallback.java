/*
 * Car state callback that hands the loaded state, weight and volume to the main activity for
 * saving; failures are ignored.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.driver.callback2.CarStateCallback;

/**
 * Shows the loaded car state on the main page
 */
class MainPollingCallback extends CarStateCallback {

    final MainActivity activity;

    MainPollingCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // state, weight and volume are fields inherited from CarStateCallback.
        activity.saveCarState(state, weight, volume);
    }

    @Override
    public void onFailed(String info) {
    }
}
