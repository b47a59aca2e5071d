/*
 * Receives the outcome of a rating submission for the rate screen. Both outcomes hide the loading
 * indicator first. Success passes the returned status to updateTitleOnUi, and failure posts
 * EvaluateFailedRunnable to the UI thread.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.normandie.biz.evaluate.callback.SubmitEvaluateCallback;

class EvaluateSubmitCallback extends SubmitEvaluateCallback {
    final FreightRateActivity activity;

    EvaluateSubmitCallback(FreightRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status) {
        activity.dismissLoading();
        activity.updateTitleOnUi(status);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.dismissLoading();
        activity.runOnUiThread(new EvaluateFailedRunnable(this));
    }
}
