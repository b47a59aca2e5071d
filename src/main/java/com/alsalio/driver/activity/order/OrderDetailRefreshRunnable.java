/*
 * Reloads the order detail from the server when run, so any code that takes a Runnable can trigger
 * a reload.
 */
package com.alsalio.driver.activity.order;

class OrderDetailRefreshRunnable implements Runnable {

    OrderDetailRefreshRunnable(OrderDetailActivity activity) {
        this.activity = activity;
    }

    private final OrderDetailActivity activity;

    @Override
    public void run() {
        activity.loadOrderFromServer();
    }

}
