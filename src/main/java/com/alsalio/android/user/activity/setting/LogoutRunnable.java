package com.alsalio.android.user.activity.setting;

/** Finishes a logout on the UI thread once the account service has answered. */
class LogoutRunnable implements Runnable {
    final MoreActivity activity;

    LogoutRunnable(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logoutDone();
    }
}
