package com.alsalio.driver.activity;

/**
 * Updates the welcome layout of the main page
 */
class OverlayRefreshRunnable implements Runnable {

    OverlayRefreshRunnable(MainShowStateRunnable owner) {
        this.owner = owner;
    }

    final MainShowStateRunnable owner;

    @Override
    public void run() {
        // Same update as OverlayReloadRunnable, reached through the owning state runnable.
        owner.activity.welcomeLayout.slideUp();
    }
}
