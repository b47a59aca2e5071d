/*
 * Wraps updateMessageBadge so that it can be posted to a handler.
 */
package com.alsalio.driver.activity;

class MainRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMessageBadge();
    }
}
