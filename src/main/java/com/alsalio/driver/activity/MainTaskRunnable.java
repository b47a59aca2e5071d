/*
 * Wraps showNewAppointDialog so that it can be posted to run later.
 */
package com.alsalio.driver.activity;

class MainTaskRunnable implements Runnable {
    final MainActivity activity;

    MainTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showNewAppointDialog();
    }
}
