/*
 * Receives barcode upload failures and posts an error task to the UI thread, because that task
 * touches the loading indicator and tips.
 */
package com.alsalio.driver.activity.receipt;

import com.alsalio.android.http.base.BaseHttpRequest;

class BarcodeInputErrorListener implements BaseHttpRequest.OnExceptionListener {

    final BarcodeInputActivity activity;

    BarcodeInputErrorListener(BarcodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {
        activity.runOnUiThread(new BarcodeInputErrorTask(this));
    }
}
