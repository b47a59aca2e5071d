/*
 * Handles the "no" choice of OrderReceiptConfirmListener's dialog by dismissing the dialog and
 * changing nothing else.
 */
package com.alsalio.driver.activity.order;

import android.content.DialogInterface;

class OrderReceiptCancelListener implements DialogInterface.OnCancelListener {

    OrderReceiptCancelListener(OrderReceiptConfirmListener listener) {
        this.listener = listener;
    }

    private final OrderReceiptConfirmListener listener;

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

}
