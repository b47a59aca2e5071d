/*
 * Reloads batches when the recycler list fires its refresh. The page is not reset, so loadBatches
 * uses whatever page value the activity currently holds.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class RecyclerRefreshListener implements UISwipeRefreshLayout4Recycler.RecyclerRefreshListener {
    final CTMSBatchOrderList activity;

    RecyclerRefreshListener(CTMSBatchOrderList outer) {
        this.activity = outer;
    }

    @Override
    public void onRefresh() {
        this.activity.loadBatches();
    }

}
