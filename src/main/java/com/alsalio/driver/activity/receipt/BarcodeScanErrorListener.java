/*
 * Receives failures of the scan screen's barcode request and posts the error handling to the UI
 * thread as a BarcodeScanErrorTask.
 */
package com.alsalio.driver.activity.receipt;

import com.alsalio.android.http.base.BaseHttpRequest;

class BarcodeScanErrorListener implements BaseHttpRequest.OnExceptionListener {
    final BarcodeScanActivity activity;

    BarcodeScanErrorListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {
        activity.runOnUiThread(new BarcodeScanErrorTask(this));
    }
}
