/*
 * Redraws the order detail progress on the UI thread after OrderArriveListener has rewritten one
 * progress event's text.
 */
package com.alsalio.driver.activity.order;

class ArriveStatusRefreshRunnable implements Runnable {

    ArriveStatusRefreshRunnable(OrderArriveListener listener) {
        this.listener = listener;
    }

    private final OrderArriveListener listener;

    @Override
    public void run() {
        listener.activity.showProgress();
    }

}
