/*
 * Confirm button handler for the dialog built by OrderCanceledRunnable. It dismisses that dialog
 * through activity.dialog, then finishes SystemSendOrderActivity.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class OrderCanceledDialogClickListener implements View.OnClickListener {
    final OrderCanceledRunnable runnable;
    OrderCanceledDialogClickListener(OrderCanceledRunnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public void onClick(View v) {
        runnable.activity.dialog.dismiss();
        runnable.activity.finish();
    }
}
