/*
 * Notice list callback that hands loaded notices to SubmitRunnable on the UI thread; failures are
 * ignored.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.notice.callback.handler.NoticeListCallback;

/**
 * Stores the loaded notices on the UI thread.
 */
class SubmitCallback extends NoticeListCallback {

    final MainActivity activity;

    SubmitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticesLoaded() {
        // The runnable reads the notices from this callback when it runs.
        activity.runOnUiThread(new SubmitRunnable(this));
    }

    @Override
    public void onFailed(String message) {
    }
}
