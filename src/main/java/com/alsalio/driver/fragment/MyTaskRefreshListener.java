/*
 * Pull-to-refresh handler that sets page to 1 before calling reloadData, so the reload runs with
 * the first page.
 */
package com.alsalio.driver.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class MyTaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyTaskFragment fragment;

    MyTaskRefreshListener(MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.reloadData();
    }
}
