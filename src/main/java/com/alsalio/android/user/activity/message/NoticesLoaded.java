/*
 * Receives the notice service result. On success it saves the notices through the notice service
 * and posts NoticesShowRunnable to the activity's UI thread. On failure it posts
 * NoticesFailedRunnable with the message.
 */
package com.alsalio.android.user.activity.message;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.message.remote.callback.NoticeCallback;
import com.alsalio.normandie.database.NoticeEntity;

import java.util.List;

/**
 * The notices come off the UI thread; they are stored and shown on it.
 */
class NoticesLoaded extends NoticeCallback {
    final MessageCenterActivity activity;

    NoticesLoaded(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticesLoaded(List<NoticeEntity> notices) {
        // Saving runs on the calling thread and finishes before the UI update is posted.
        AppContext.getInstance().getNoticeService().saveNotices(notices);
        activity.runOnUiThread(new NoticesShowRunnable(activity, notices));
    }

    @Override
    public void onFailed(String msg) {
        activity.runOnUiThread(new NoticesFailedRunnable(activity, msg));
    }
}
