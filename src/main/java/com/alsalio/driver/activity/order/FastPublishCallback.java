/*
 * Handles the publish-order call. A JSON response is logged and handed to PublishResultRunnable on
 * the UI thread, and an exception posts PublishFailureRunnable with a retry tip.
 */
package com.alsalio.driver.activity.order;

import android.util.Log;

import com.alsalio.normandie.network.callback.JsonCallback;

import org.json.JSONObject;

class FastPublishCallback implements JsonCallback {
    final FastPublishActivity activity;

    FastPublishCallback(FastPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject response) {
        Log.e("", response.toString());
        activity.runOnUiThread(new PublishResultRunnable(this, response));
    }

    @Override
    public void onException(Exception e) {
        activity.runOnUiThread(new PublishFailureRunnable(this, "失败，请重试"));
    }
}
