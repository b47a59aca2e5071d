/*
 * Receives an order's evaluation info and hands it to EvaluateStatusRunnable on the UI thread. A
 * failure is ignored, so the screen stays as it was.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.normandie.biz.evaluate.EvaluateBiz;
import com.alsalio.service.user.api.entities.EvaluateInfo;

class OrderEvaluateListener extends com.alsalio.normandie.biz.evaluate.callback.EvaluateStatusCallback {

    OrderEvaluateListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    final OrderDetailActivity activity;

    @Override
    public void onInfoLoaded(EvaluateInfo evaluateInfo) {
        activity.runOnUiThread(new EvaluateStatusRunnable(this, evaluateInfo));
    }

    @Override
    public void onFailed(int statusCode, String message) {
    }

}
