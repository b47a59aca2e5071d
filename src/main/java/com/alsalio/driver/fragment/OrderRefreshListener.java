/*
 * On a swipe refresh, hides newOrderTip if it exists, then asks OrderManager to request nearby
 * orders, handing it the fragment's swipeRefreshLayout and adapter.
 */
package com.alsalio.driver.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alsalio.driver.manager.OrderManager;

class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainActivityOrderListFragment fragment;

    OrderRefreshListener(final MainActivityOrderListFragment mainactivityorderlistfragment) {
        super();
        fragment = mainactivityorderlistfragment;
    }

    @Override
    public void onRefresh() {
        // Unlike HintClickListener, this checks newOrderTip for null before hiding it.
        if (fragment.newOrderTip != null) {
            fragment.newOrderTip.setVisibility(View.GONE);
        }
        OrderManager.getInstance().requestNearbyOrders(fragment.swipeRefreshLayout, fragment.adapter);
    }
}
