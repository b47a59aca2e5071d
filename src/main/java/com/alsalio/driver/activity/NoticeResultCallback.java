/*
 * Stores loaded notices on the main activity and resets the scroll position; failures are only
 * logged.
 */
package com.alsalio.driver.activity;

import android.util.Log;

import com.alsalio.normandie.biz.notice.callback.handler.NoticeListCallback;

/**
 * Handler for New Notice Result
 */
class NoticeResultCallback extends NoticeListCallback {

    final MainActivity activity;

    NoticeResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticesLoaded() {
        activity.notices = notices;
        // Resetting the index keeps NoticeScrollHandler from reading past the end of a new,
        // shorter list.
        activity.noticeCount = 0;
    }

    @Override
    public void onFailed(String message) {
        Log.d("OnNoticeResult", message);
    }
}
