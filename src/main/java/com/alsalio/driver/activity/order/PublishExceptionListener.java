/*
 * Turns failures of the fast-publish request into a tip on the UI thread. A TimeoutException also
 * hides the loading indicator. Any other exception, including null, shows the price-failure tip
 * and leaves loading as it is.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.android.http.base.BaseHttpRequest;

import java.util.concurrent.TimeoutException;

class PublishExceptionListener implements BaseHttpRequest.OnExceptionListener {
    final FastPublishActivity activity;

    PublishExceptionListener(FastPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {
        if (e instanceof TimeoutException) {
            activity.dismissLoading();
            activity.runOnUiThread(new TimeoutTipRunnable(this));
        } else {
            activity.runOnUiThread(new PriceFailTipRunnable(this));
        }
    }
}
