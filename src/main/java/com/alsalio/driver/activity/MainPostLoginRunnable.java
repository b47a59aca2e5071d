/*
 * Runs after login: always registers the message listener, then loads order state and appointments
 * unless the distance type is 1.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.AppContext;

class MainPostLoginRunnable implements Runnable {
    final MainActivity activity;

    MainPostLoginRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.registerMessageListener();

        if (AppContext.getInstance().getConfig().getDriverDistanceType() != 1) {
            activity.requestOrderState();
            activity.appointOrderFragment.reload();
        }
    }
}
