/*
 * Reloads the rob list from page 1 on tap, the same reset that the swipe refresh performs.
 */
package com.alsalio.driver.activity;

import android.view.View;

class RobListRefreshClickListener implements View.OnClickListener {
    final CTMSBatchOrderRobList activity;

    RobListRefreshClickListener(CTMSBatchOrderRobList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentPage = 1;
        activity.loadOrders();
    }
}
