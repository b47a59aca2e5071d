package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.notice.callback.handler.NoticeListCallback;

/**
 * Updates the main page once the notice count is known.
 */
class StatusUpdateCallback extends NoticeListCallback {

    final MainActivity activity;

    StatusUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticesLoaded() {
        // The runnable reads the unread count and writes activity fields, so it is posted to the
        // UI thread.
        activity.runOnUiThread(new StatusUpdateRunnable(this));
    }

    /**
     * Failures are ignored, and messageRead keeps its last value.
     */
    @Override
    public void onFailed(String message) {
    }
}
