/*
 * Leaves the confirmation screen for the delivery type screen, carrying the receipt entity.
 * finish() removes the confirmation screen, so going back skips it.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;
import android.view.View;

class ConfirmationToDeliveryClickListener implements View.OnClickListener {
    final ConfirmationActivity activity;

    ConfirmationToDeliveryClickListener(ConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("driverReceiptEntity", activity.receiptEntity);
        intent.setClass(activity, DeliveryTypeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
