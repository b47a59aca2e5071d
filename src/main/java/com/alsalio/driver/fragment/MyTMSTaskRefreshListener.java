/*
 * Pull-to-refresh handler for the TMS task list that calls reload, the same entry point the retry
 * button uses.
 */
package com.alsalio.driver.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class MyTMSTaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyTMSTaskFragment fragment;

    MyTMSTaskRefreshListener(MyTMSTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
