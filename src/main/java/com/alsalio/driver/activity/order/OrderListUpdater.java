/*
 * Runs on the UI thread after a non-empty order page arrives. Page 0 replaces the adapter's data,
 * while later pages append to it; then the list is redrawn and pull-to-refresh stops. A full page
 * (size at least pageSize) advances pageIndex and enables pulling from the end for more. A shorter
 * page disables pulling, so no further page is requested.
 */
package com.alsalio.driver.activity.order;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONObject;

class OrderListUpdater implements Runnable {
    final OrderQueryCallback callback;
    final List orders;
    final JSONObject data;
    OrderListUpdater(OrderQueryCallback callback, List orders, JSONObject data) {
        this.callback = callback;
        this.orders = orders;
        this.data = data;
    }
    @Override
    public void run() {
        if (callback.activity.pageIndex == 0) {
            callback.activity.listAdapter.setData(orders);
        } else {
            callback.activity.listAdapter.addData(orders);
        }
        callback.activity.listAdapter.notifyDataSetChanged();
        callback.activity.listView.onRefreshComplete();
        if (orders.size() >= callback.activity.pageSize) {
            callback.activity.pageIndex++;
            callback.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            callback.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
