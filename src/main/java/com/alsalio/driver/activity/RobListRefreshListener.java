/*
 * Restarts the rob list from page 1 on pull-to-refresh.
 */
package com.alsalio.driver.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RobListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CTMSBatchOrderRobList activity;

    RobListRefreshListener(CTMSBatchOrderRobList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The reset must come before loadOrders, or the reload would continue from the current
        // page.
        activity.currentPage = 1;
        activity.loadOrders();
    }
}
