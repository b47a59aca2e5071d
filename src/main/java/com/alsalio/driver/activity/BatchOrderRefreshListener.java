/*
 * Handles pull-to-refresh on the batch list by resetting the activity's page to 1 before
 * loadBatches, so the reload starts at the first page.
 */
package com.alsalio.driver.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class BatchOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CTMSBatchOrderList activity;

    BatchOrderRefreshListener(CTMSBatchOrderList outer) {
        this.activity = outer;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 1;
        this.activity.loadBatches();
    }

}
