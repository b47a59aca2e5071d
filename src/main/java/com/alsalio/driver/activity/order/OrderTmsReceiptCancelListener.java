/*
 * Handles the "no" choice of OrderTmsReceiptConfirmListener's dialog by dismissing the dialog and
 * changing nothing else.
 */
package com.alsalio.driver.activity.order;

import android.content.DialogInterface;

class OrderTmsReceiptCancelListener implements DialogInterface.OnCancelListener {

    OrderTmsReceiptCancelListener(OrderTmsReceiptConfirmListener listener) {
        this.listener = listener;
    }

    private final OrderTmsReceiptConfirmListener listener;

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

}
