package com.alsalio.driver.activity;

/**
 * Posts the driver info from the main page.
 */
class OrderRefreshRunnable implements Runnable {

    OrderRefreshRunnable(MainLoginCallback owner) {
        this.owner = owner;
    }

    final MainLoginCallback owner;

    @Override
    public void run() {
        // Reaches the main activity through the owning login callback.
        owner.activity.postDriverInfo();
    }
}
