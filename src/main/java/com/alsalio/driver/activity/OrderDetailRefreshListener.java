/*
 * Restarts the batch order detail list from page 1 on pull-to-refresh.
 */
package com.alsalio.driver.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CTMSBatchOrderDetailList activity;

    OrderDetailRefreshListener(CTMSBatchOrderDetailList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The page is reset before loadOrders so that the load reads page 1.
        activity.page = 1;
        activity.loadOrders();
    }
}
