/*
 * Ends registration once the password is set. onSuccess runs loginDone through LoginDoneRunnable
 * on the UI thread. onFailed hands the message to RegisterStep1Activity.failed.
 */
package com.alsalio.android.user.activity.user;

import com.alsalio.normandie.biz.callback.LoginResultHandler;
import com.alsalio.normandie.database.UserEntity;

/**
 * The password is set: registration is done, as a login is.
 */
class PasswordHandler extends LoginResultHandler {
    final RegisterStep1Activity activity;

    PasswordHandler(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LoginDoneRunnable(activity));
    }

    @Override
    public void onUserSuccess(UserEntity entity) {
    }

    @Override
    public void onFailed(String msg) {
        activity.failed(msg);
    }
}
