/*
 * Handles pull-to-refresh on the appointment order list by hiding the new-order tip, restarting
 * paging, reloading orders and querying driver allot batches again.
 */
package com.alsalio.driver.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alsalio.normandie.biz.AppContext;

class AppointRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MainActivityAppointOrderListFragment fragment;

    AppointRefreshListener(MainActivityAppointOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if(fragment.newOrderTip != null){
            fragment.newOrderTip.setVisibility(View.GONE);
        }
        // The page is reset before loadOrders runs. The load-more listener leaves it unchanged.
        fragment.page = 1;
        fragment.loadOrders();
        AppContext.getInstance().getOrderModule().queryDriverAllotBatches(1, 1, fragment.mainActivity, fragment.patchRequestId);
    }

}
