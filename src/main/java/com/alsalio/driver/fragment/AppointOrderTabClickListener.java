/*
 * Tab click handler that restarts paging at page 1 and reloads the appointment orders.
 */
package com.alsalio.driver.fragment;

import android.view.View;

class AppointOrderTabClickListener implements View.OnClickListener {

    final MainActivityAppointOrderListFragment fragment;

    AppointOrderTabClickListener(MainActivityAppointOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reset first so loadOrders starts from page 1.
        fragment.page = 1;
        fragment.loadOrders();
    }
}
