package com.alsalio.driver.activity;

/**
 * Clears the welcome layout of the main page
 */
class OverlayClearRunnable implements Runnable {

    OverlayClearRunnable(MainShowStateRunnable owner) {
        this.owner = owner;
    }

    final MainShowStateRunnable owner;

    @Override
    public void run() {
        // Clears the welcome layout, reached through the owning runnable's activity.
        owner.activity.welcomeLayout.clear();
    }
}
