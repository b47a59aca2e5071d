/*
 * Pull-to-refresh reloads the search results from the first page with the current keyword and
 * type.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.support.v4.widget.SwipeRefreshLayout;

class ResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderSearchResultFragment resultFragment;
    ResultRefreshListener(OrderSearchResultFragment fragment) {
        this.resultFragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 makes onSuccess replace the list rather than append to it.
        resultFragment.page = 1;
        resultFragment.reloadData();
    }
}
