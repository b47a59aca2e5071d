/*
 * Forwards a load-more gesture on the rob list to loadOrders, leaving currentPage as it is.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class RobListLoadListener implements UISwipeRefreshLayout4Recycler.RecyclerRefreshListener {
    final CTMSBatchOrderRobList activity;

    RobListLoadListener(CTMSBatchOrderRobList activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadOrders();
    }
}
