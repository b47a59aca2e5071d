/*
 * Completion callback for the log-file upload that DemoIntentService submits; its body is empty,
 * so the server's JSON response is discarded.
 */
package com.alsalio.driver.service;

import com.alsalio.android.http.base.BaseHttpRequest;

import org.json.JSONObject;

class CompletedListener implements BaseHttpRequest.OnCompletedListener {
    final DemoIntentService service;

    @Override
    public void onCompleted(JSONObject jsonObject) {
    }

    CompletedListener(DemoIntentService service) {
        this.service = service;
    }
}
