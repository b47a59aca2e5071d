/*
 * Skips barcode capture: passes the current receipt entity unchanged to the delivery type screen,
 * then closes the scan screen.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;
import android.view.View;

class BarcodeScanToDeliveryClickListener implements View.OnClickListener {
    final BarcodeScanActivity activity;

    BarcodeScanToDeliveryClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, DeliveryTypeActivity.class);
        intent.putExtra("driverReceiptEntity", activity.receiptEntity);
        activity.startActivity(intent);
        // Cleared between startActivity and finish, the same order BarcodeScanResponseTask uses.
        activity.pendingFinish = false;
        activity.finish();
    }
}
