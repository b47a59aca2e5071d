/*
 * Resets the shared batch-order list to its first page and reloads it when the view is clicked.
 */
package com.alsalio.driver.activity;

import android.view.View;

/**
 * Click Listener for Batch Order Detail Activity
 */
class BatchOrderDetailClickListener implements View.OnClickListener {

    BatchOrderDetailClickListener(CTMSBatchOrderDetailList list) {
        this.list = list;
    }

    final CTMSBatchOrderDetailList list;

    @Override
    public void onClick(View v) {
        // The page is set back to 1 first so that the reload begins at the first page.
        list.page = 1;
        list.loadOrders();
    }
}
