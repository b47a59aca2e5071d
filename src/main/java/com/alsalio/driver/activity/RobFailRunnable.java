package com.alsalio.driver.activity;

/**
 * Hides the loading once loading the order failed
 */
class RobFailRunnable implements Runnable {

    RobFailRunnable(RobOrderCallback owner) {
        this.owner = owner;
    }

    final RobOrderCallback owner;

    @Override
    public void run() {
        // Same as RobFinishRunnable, but posted from the exception path.
        owner.activity.hideLoading();
    }
}
