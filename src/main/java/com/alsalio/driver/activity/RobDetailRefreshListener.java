/*
 * Pull-to-refresh on the rob detail list. It sets currentPage back to 1 before loadOrders, so the
 * list reloads from the first page.
 */
package com.alsalio.driver.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RobDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CTMSBatchOrderRobDetailList activity;

    RobDetailRefreshListener(CTMSBatchOrderRobDetailList outer) {
        this.activity = outer;
    }

    @Override
    public void onRefresh() {
        this.activity.currentPage = 1;
        this.activity.loadOrders();
    }
}
