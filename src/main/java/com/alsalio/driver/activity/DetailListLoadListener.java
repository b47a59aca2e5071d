/*
 * Forwards a load-more gesture on the batch order detail list to loadOrders, leaving the page
 * field as it is.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class DetailListLoadListener implements UISwipeRefreshLayout4Recycler.RecyclerRefreshListener {
    final CTMSBatchOrderDetailList activity;

    DetailListLoadListener(CTMSBatchOrderDetailList activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadOrders();
    }
}
