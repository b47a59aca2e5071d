/*
 * Closes the scan screen on click. Unlike the forward listeners, it leaves pendingFinish
 * untouched.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class BarcodeScanCloseClickListener implements View.OnClickListener {
    final BarcodeScanActivity activity;

    BarcodeScanCloseClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
