package com.alsalio.driver.activity;

/**
 * Updates the welcome layout of the main page
 */
class OverlayReloadRunnable implements Runnable {

    OverlayReloadRunnable(MainShowStateRunnable owner) {
        this.owner = owner;
    }

    final MainShowStateRunnable owner;

    @Override
    public void run() {
        // Reaches the welcome layout through the owning state runnable's activity.
        owner.activity.welcomeLayout.slideUp();
    }
}
