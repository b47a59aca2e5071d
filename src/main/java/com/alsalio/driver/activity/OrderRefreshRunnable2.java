package com.alsalio.driver.activity;

/**
 * Posts the driver info from the main page.
 */
class OrderRefreshRunnable2 implements Runnable {

    OrderRefreshRunnable2(MainLoginCallback owner) {
        this.owner = owner;
    }

    final MainLoginCallback owner;

    @Override
    public void run() {
        // Same action as OrderRefreshRunnable, reached through the owning login callback.
        owner.activity.postDriverInfo();
    }
}
