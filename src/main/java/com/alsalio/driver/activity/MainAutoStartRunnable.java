/*
 * Applies the pending state flag to the welcome layout and, if a change is pending while the car
 * is not off duty, forces an off-duty click and explains why.
 */
package com.alsalio.driver.activity;

class MainAutoStartRunnable implements Runnable {
    final MainActivity activity;

    MainAutoStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.welcomeLayout.setFreezeState(activity.pendingStateChange);

        if (activity.pendingStateChange && activity.carState != 3) {
            // Clicking the off-duty view runs the same path as a user tap on it.
            activity.outWorkText.performClick();

            activity.showBannedDialog();
        }
    }
}
