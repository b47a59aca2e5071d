/*
 * Returns from the delivery type screen to scanning, forwarding the receipt entity without an
 * isExpressScan extra.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;
import android.view.View;

class DeliveryTypeToScanClickListener implements View.OnClickListener {
    final DeliveryTypeActivity activity;

    DeliveryTypeToScanClickListener(DeliveryTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both branches finish this screen; the null check only decides whether the scan screen is
        // opened first, so a null entity is never forwarded.
        if(activity.receiptEntity != null){
            Intent intent = new Intent();
            intent.setClass(activity, BarcodeScanActivity.class);
            intent.putExtra("driverReceiptEntity", activity.receiptEntity);
            activity.startActivity(intent);
            activity.finish();
        }else {
            activity.finish();
        }

    }
}
