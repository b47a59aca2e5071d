package com.alsalio.android.user.activity.user;

import com.alsalio.normandie.activity.base.BaseActivityNoTitle;

/**
 * Hides the loading dialog and reports the login or registration as done.
 */
class LoginDoneRunnable implements Runnable {
    final BaseActivityNoTitle activity;

    LoginDoneRunnable(BaseActivityNoTitle activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        LoginActivity.loginDone(activity);
    }
}
