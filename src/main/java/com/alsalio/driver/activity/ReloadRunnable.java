package com.alsalio.driver.activity;

/**
 * Runnable for reloading the saved avatar of the owner's activity after a failed upload
 */
class ReloadRunnable implements Runnable {

    ReloadRunnable(DriverDetailLoadCallback owner) {
        this.owner = owner;
    }

    final DriverDetailLoadCallback owner;

    @Override
    public void run() {
        // Holds no state and only reloads the avatar of the activity kept by the owner.
        owner.activity.loadHeadImage();
    }
}
