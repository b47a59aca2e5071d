/*
 * Calls loadOrders when the recycler list fires its refresh. It leaves currentPage as it is,
 * unlike the swipe refresh listener, which resets it to 1.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class RobDetailRecyclerRefreshListener implements UISwipeRefreshLayout4Recycler.RecyclerRefreshListener {
    final CTMSBatchOrderRobDetailList activity;

    RobDetailRecyclerRefreshListener(CTMSBatchOrderRobDetailList outer) {
        this.activity = outer;
    }

    @Override
    public void onRefresh() {
        this.activity.loadOrders();
    }

}
