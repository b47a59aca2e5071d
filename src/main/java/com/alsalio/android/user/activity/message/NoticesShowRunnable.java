/*
 * Runs on the UI thread after NoticesLoaded. It always closes the loading dialog, then replaces
 * the list's adapter with one holding the fetched notices.
 */
package com.alsalio.android.user.activity.message;

import com.alsalio.normandie.database.NoticeEntity;

import java.util.List;

/**
 * Hides the loading dialog and lists the fetched notices, if the notices tab still shows.
 */
class NoticesShowRunnable implements Runnable {
    final MessageCenterActivity activity;
    final List<NoticeEntity> notices;

    NoticesShowRunnable(MessageCenterActivity activity, List<NoticeEntity> notices) {
        this.activity = activity;
        this.notices = notices;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        // If the user has switched to messages in the meantime, the notices are dropped and the
        // messages list stays in place.
        if (activity.tab == MessageCenterActivity.TAB_NOTICES) {
            MessageCenterActivity.NoticeAdapter adapter = new MessageCenterActivity.NoticeAdapter(activity);
            adapter.addData(notices);
            activity.listView.setAdapter(adapter);
        }
    }
}
