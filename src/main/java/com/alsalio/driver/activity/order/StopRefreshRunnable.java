/*
 * Posted when the query succeeds with no records. It ends the refresh without touching the adapter
 * data, pageIndex or the pull mode.
 */
package com.alsalio.driver.activity.order;

class StopRefreshRunnable implements Runnable {
    final OrderQueryCallback callback;
    StopRefreshRunnable(OrderQueryCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
    }
}
