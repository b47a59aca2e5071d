/*
 * Loads the next page of results when the list asks for more.
 */
package com.alsalio.driver.activity.order.ordersearch;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class ResultReloadListener implements UISwipeRefreshLayout4Recycler.RecyclerRefreshListener {
    final OrderSearchResultFragment resultFragment;
    ResultReloadListener(OrderSearchResultFragment fragment) {
        this.resultFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // The last non-empty reply already raised page, so this call fetches the following page.
        resultFragment.reloadData();
    }
}
