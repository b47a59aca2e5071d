package com.alsalio.android.user.activity.user;

import com.alsalio.normandie.activity.base.BaseActivityNoTitle;

/**
 * Hides the loading dialog and shows the error on the login or registration screen.
 */
class LoginErrorRunnable implements Runnable {
    final BaseActivityNoTitle activity;
    final String msg;

    LoginErrorRunnable(BaseActivityNoTitle activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        activity.showError(msg);
    }
}
