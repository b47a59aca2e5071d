package com.alsalio.driver.activity;

/**
 * Hides the loading once the order was loaded
 */
class RobFinishRunnable implements Runnable {

    RobFinishRunnable(RobOrderCallback owner) {
        this.owner = owner;
    }

    final RobOrderCallback owner;

    @Override
    public void run() {
        // Posted to the UI thread by RobOrderCallback after the order loads.
        owner.activity.hideLoading();
    }
}
