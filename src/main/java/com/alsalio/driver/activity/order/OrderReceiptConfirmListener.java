/*
 * Asks the driver to confirm signing for one contact of the order. "Yes" goes to
 * OrderReceiptVerifyListener, which reads this listener's fields, and "no" goes to
 * OrderReceiptCancelListener.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class OrderReceiptConfirmListener implements View.OnClickListener {

    OrderReceiptConfirmListener(OrderDetailActivity activity, ContactDetailEntity contactEntity) {
        this.activity = activity;
        this.contactEntity = contactEntity;
    }

    /**
     * Package-visible so OrderReceiptVerifyListener can start the verify screen from this
     * activity.
     */
    final OrderDetailActivity activity;
    /**
     * The contact being signed for; its contact id becomes the addressId passed to verification.
     */
    final ContactDetailEntity contactEntity;

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("签收确认");
        dialog.setMessage("是否确认签收？");
        dialog.setNegativeButton("否", new OrderReceiptCancelListener(this));
        dialog.setPositiveButton("是", new OrderReceiptVerifyListener(this));
    }

}
