package com.alsalio.android.user.activity.setting;

import com.alsalio.normandie.biz.callback.UserSuccessLoginHandler;

/**
 * The account service's answer to the logout request. It comes off the UI thread; the local
 * logout runs on it whether the server ended the session or could not be reached, since the
 * driver asked to leave.
 */
class LogoutResultHandler extends UserSuccessLoginHandler {
    final MoreActivity activity;

    LogoutResultHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LogoutRunnable(activity));
    }

    @Override
    public void onFailed(String msg) {
        activity.runOnUiThread(new LogoutRunnable(activity));
    }
}
