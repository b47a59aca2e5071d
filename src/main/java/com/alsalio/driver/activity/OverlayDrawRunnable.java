package com.alsalio.driver.activity;

/**
 * Shows the car state on the main page
 */
class OverlayDrawRunnable implements Runnable {

    OverlayDrawRunnable(MainShowStateRunnable owner) {
        this.owner = owner;
    }

    final MainShowStateRunnable owner;

    @Override
    public void run() {
        // State, weight and volume are read from the owner when this runs, not when it is created.
        owner.activity.orderFragment.updateState(owner.state, owner.weight, owner.volume);
    }
}
