package com.alsalio.driver.activity;

/**
 * Slides the welcome layout of the main page back down (off duty)
 */
class OverlayClearRunnable implements Runnable {

    OverlayClearRunnable(MainShowStateRunnable owner) {
        this.owner = owner;
    }

    final MainShowStateRunnable owner;

    @Override
    public void run() {
        // Slides the welcome layout down, reached through the owning runnable's activity.
        owner.activity.welcomeLayout.slideDown();
    }
}
