/*
 * One callback covers both outcomes of the confirmation request. Completion posts a
 * ConfirmationResponseTask and an exception posts a ConfirmationErrorTask, both to the UI thread,
 * and each task reaches the activity through this callback's field.
 */
package com.alsalio.driver.activity.receipt;

import com.alsalio.normandie.network.callback.RequestCallback;

import org.json.JSONObject;

class ConfirmationHttpCallback implements RequestCallback {

    final ConfirmationActivity activity;

    ConfirmationHttpCallback(ConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject object) {
        activity.runOnUiThread(new ConfirmationResponseTask(this,object));
    }

    @Override
    public void onException(Exception e) {
        activity.runOnUiThread(new ConfirmationErrorTask(this));
    }
}
