/*
 * Reloads the batch list from the first page when tapped, using the same page reset and
 * loadBatches call as the pull-to-refresh listener.
 */
package com.alsalio.driver.activity;

import android.view.View;

class BatchOrderReloadClickListener implements View.OnClickListener {
    final CTMSBatchOrderList activity;

    BatchOrderReloadClickListener(CTMSBatchOrderList outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        this.activity.page = 1;
        this.activity.loadBatches();
    }

}
