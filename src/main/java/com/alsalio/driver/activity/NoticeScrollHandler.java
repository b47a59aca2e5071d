/*
 * Rotates the notice shown in the welcome layout. Each message 300 shows the notice at
 * noticeCount, advances the index and queues the next message 3000 ms later through the activity's
 * handler.
 */
package com.alsalio.driver.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Auto-scrolling handler on main page.
 */
class NoticeScrollHandler extends Handler {

    final MainActivity activity;

    NoticeScrollHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                if (activity.notices != null && !activity.notices.isEmpty()) {
                    activity.welcomeLayout.setNotice(activity.notices.get(activity.noticeCount));
                    // The index wraps to 0 after the last notice; with 3 notices the shown index
                    // goes 0, 1, 2, 0.
                    if (activity.noticeCount >= activity.notices.size() - 1) {
                        activity.noticeCount = 0;
                    } else {
                        activity.noticeCount++;
                    }
                }
                // The next message is queued even when there are no notices, so notices loaded
                // later enter the rotation.
                activity.handler.sendEmptyMessageDelayed(300, 3000L);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
