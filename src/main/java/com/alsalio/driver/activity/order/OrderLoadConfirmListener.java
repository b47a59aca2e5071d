/*
 * Builds a yes/no dialog that asks the driver to confirm loading. "No" is routed to
 * DismissOnCancelListener and "yes" to ActionClickListener, and each is given this listener.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class OrderLoadConfirmListener implements View.OnClickListener {

    OrderLoadConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible so the dialog's button listeners can reach the detail activity through this
     * listener.
     */
    final OrderDetailActivity activity;

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("装货确认");
        dialog.setMessage("是否确认装货？");
        dialog.setNegativeButton("否", new DismissOnCancelListener(this));
        dialog.setPositiveButton("是", new ActionClickListener(this));
    }

}
