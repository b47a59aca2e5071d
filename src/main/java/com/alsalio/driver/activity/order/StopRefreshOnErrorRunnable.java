/*
 * Posted by OrderQueryCallback on a nonzero state or a parse failure. It only ends the refresh
 * animation and shows no message.
 */
package com.alsalio.driver.activity.order;

class StopRefreshOnErrorRunnable implements Runnable {
    final OrderQueryCallback callback;
    StopRefreshOnErrorRunnable(OrderQueryCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
    }
}
