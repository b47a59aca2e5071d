/*
 * Forwards the list's load-more event straight to loadOrders and leaves the page untouched, unlike
 * the pull-to-refresh listener, which resets it to 1.
 */
package com.alsalio.driver.fragment;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class RecyclerRefreshListener implements UISwipeRefreshLayout4Recycler.OnLoadMoreListener {

    final MainActivityAppointOrderListFragment fragment;

    RecyclerRefreshListener(MainActivityAppointOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadOrders();
    }
}
