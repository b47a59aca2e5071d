/*
 * Receives the server's JSON reply to a barcode upload, logs it, and posts a response task to the
 * UI thread that decides whether to move on.
 */
package com.alsalio.driver.activity.receipt;

import android.util.Log;

import com.alsalio.android.http.base.BaseHttpRequest;

import org.json.JSONObject;

class BarcodeInputResponseListener implements BaseHttpRequest.OnCompletedListener {
    final BarcodeInputActivity activity;

    BarcodeInputResponseListener(BarcodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject v) {
        Log.e("",v.toString());
        activity.runOnUiThread(new BarcodeInputResponseTask(this,v));
    }
}
