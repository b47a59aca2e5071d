package com.alsalio.android.user.activity.user;

import com.alsalio.normandie.biz.callback.LoginResultHandler;
import com.alsalio.normandie.database.UserEntity;

/**
 * The answer comes off the UI thread; the screen is updated on it.
 */
class LoginHandler extends LoginResultHandler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSuccess(UserEntity entity) {
        activity.runOnUiThread(new LoginDoneRunnable(activity));
    }

    @Override
    public void onFailed(String msg) {
        activity.runOnUiThread(new LoginErrorRunnable(activity, msg));
    }
}
