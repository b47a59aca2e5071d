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
    public void onCompleted() {
        // Loaded values go straight to the page. Failures leave the shown car state unchanged.
        activity.refreshCarState(state, mode, setting);
    }

    @Override
    public void onFailed(String info) {
    }
}
