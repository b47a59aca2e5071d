/*
 * UI-thread step for an order query that failed at the transport level. It stops the list's
 * pull-to-refresh indicator and shows a network error tip.
 */
package com.alsalio.driver.activity.order;

class ShowNetworkErrorRunnable implements Runnable {
    final OrderQueryCallback callback;
    ShowNetworkErrorRunnable(OrderQueryCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
        callback.activity.showTips("抱歉，网络异常");
    }
}
