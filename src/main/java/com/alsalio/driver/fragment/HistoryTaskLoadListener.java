/*
 * Load-more handler: it asks the fragment to request more history without touching the page
 * counter, unlike the refresh and reset handlers.
 */
package com.alsalio.driver.fragment;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class HistoryTaskLoadListener implements UISwipeRefreshLayout4Recycler.RecyclerRefreshListener {

    final HistoryTaskFragment fragment;

    HistoryTaskLoadListener(HistoryTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestHistory();
    }
}
