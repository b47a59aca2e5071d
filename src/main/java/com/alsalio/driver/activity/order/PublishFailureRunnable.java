/*
 * Runs on the UI thread after a failed publish call and hides the loading indicator.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.normandie.activity.base.BaseActivityNoTitle;

class PublishFailureRunnable extends BaseActivityNoTitle.TipsRunnable {
    final FastPublishCallback callback;

    PublishFailureRunnable(FastPublishCallback callback, String tips) {
        // TipsRunnable is an inner class of the activity base, so its constructor needs an
        // enclosing instance, supplied by callback.activity.
        callback.activity.super(tips);
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissLoading();
    }
}
