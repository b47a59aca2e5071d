/*
 * Switches from scanning to typed entry, forwarding the receipt entity and the express-scan mode.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;
import android.view.View;

class BarcodeScanToInputClickListener implements View.OnClickListener {
    final BarcodeScanActivity activity;

    BarcodeScanToInputClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, BarcodeInputActivity.class);
        intent.putExtra("driverReceiptEntity", activity.receiptEntity);
        // On the input screen, this mode decides whether a valid code goes straight to
        // confirmation or is uploaded first.
        intent.putExtra("isExpressScan" , activity.expressScan);
        activity.startActivity(intent);
        activity.pendingFinish = false;
        activity.finish();
    }
}
