/*
 * Pull-to-refresh handler: it sets the history page to 1 and requests the history again.
 */
package com.alsalio.driver.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class HistoryTaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HistoryTaskFragment fragment;

    HistoryTaskRefreshListener(HistoryTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The reset button sets 0 here instead; the two handlers differ only in this value.
        fragment.page = 1;
        fragment.requestHistory();
    }
}
