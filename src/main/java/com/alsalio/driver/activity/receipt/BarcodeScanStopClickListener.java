/*
 * Dismisses the scan activity's dialog on click, without finishing the activity or changing the
 * receipt.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class BarcodeScanStopClickListener implements View.OnClickListener {
    final BarcodeScanActivity activity;

    BarcodeScanStopClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
