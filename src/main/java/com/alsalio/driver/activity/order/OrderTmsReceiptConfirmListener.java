/*
 * Asks the driver to confirm signing for one contact of a TMS order. "Yes" goes to
 * OrderTmsVerifyListener, which reads this listener's activity and contactEntity fields, and "no"
 * goes to OrderTmsReceiptCancelListener.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class OrderTmsReceiptConfirmListener implements View.OnClickListener {

    OrderTmsReceiptConfirmListener(OrderTMSDetailActivity activity,
            ContactDetailEntity contactEntity) {
        this.activity = activity;
        this.contactEntity = contactEntity;
    }

    /**
     * Package-visible so OrderTmsVerifyListener can read the order detail and start activities
     * from here.
     */
    final OrderTMSDetailActivity activity;
    final ContactDetailEntity contactEntity;

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("签收确认");
        dialog.setMessage("是否确认签收？");
        dialog.setNegativeButton("否", new OrderTmsReceiptCancelListener(this));
        dialog.setPositiveButton("是", new OrderTmsVerifyListener(this));
    }

}
