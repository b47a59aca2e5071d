/*
 * Reloads the rob detail list from the first page when the refresh view is tapped.
 */
package com.alsalio.driver.activity;

import android.view.View;

class RobDetailRefreshClickListener implements View.OnClickListener {
    final CTMSBatchOrderRobDetailList activity;

    RobDetailRefreshClickListener(CTMSBatchOrderRobDetailList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentPage is set first so that loadOrders starts over.
        activity.currentPage = 1;
        activity.loadOrders();
    }
}
