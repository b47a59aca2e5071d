package com.alsalio.android.user.activity.message;

/**
 * Hides the loading dialog and shows why the notices could not be fetched.
 */
class NoticesFailedRunnable implements Runnable {
    final MessageCenterActivity activity;
    final String msg;

    NoticesFailedRunnable(MessageCenterActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        activity.showTips(msg);
    }
}
