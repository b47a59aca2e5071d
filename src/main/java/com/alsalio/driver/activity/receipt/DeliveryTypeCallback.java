/*
 * Callback for the delivery type request. Completion posts a DeliveryTypeSuccessTask and an
 * exception posts a DeliveryTypeFailTask, both run on the UI thread against the held activity.
 */
package com.alsalio.driver.activity.receipt;

import com.alsalio.normandie.network.callback.RequestCallback;

import org.json.JSONObject;

class DeliveryTypeCallback implements RequestCallback {
    final DeliveryTypeActivity activity;

    DeliveryTypeCallback(DeliveryTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject v) {
        activity.runOnUiThread(new DeliveryTypeSuccessTask(this,v));
    }

    @Override
    public void onException(Exception e) {
        activity.runOnUiThread(new DeliveryTypeFailTask(this));
    }
}
