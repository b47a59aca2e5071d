/*
 * Returns from confirmation to the scan screen with the receipt entity, then closes the
 * confirmation screen.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;
import android.view.View;

class ConfirmationToScanClickListener implements View.OnClickListener {
    final ConfirmationActivity activity;

    ConfirmationToScanClickListener(ConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("driverReceiptEntity", activity.receiptEntity);
        // Hard-coded to true, whereas DeliveryTypeToScanClickListener sends no isExpressScan extra
        // at all.
        intent.putExtra("isExpressScan" , true);
        intent.setClass(activity, BarcodeScanActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
