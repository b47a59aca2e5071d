package com.alsalio.driver.activity;

/**
 * Runnable for reloading the data of the owner's activity
 */
class ReloadRunnable implements Runnable {

    ReloadRunnable(DriverDetailLoadCallback owner) {
        this.owner = owner;
    }

    final DriverDetailLoadCallback owner;

    @Override
    public void run() {
        // Holds no state and only reloads the activity kept by the owner.
        owner.activity.reloadData();
    }
}
