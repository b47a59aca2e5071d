/*
 * The toolbar back button takes the same path as system back: close an open panel first, otherwise
 * leave the screen.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final OrderSearchActivity activity;
    ToolbarBackListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
