/*
 * Second step of registration. Once the account is registered, it sets the password kept in the
 * activity's password field, and PasswordHandler takes that answer. A failure goes to
 * RegisterStep1Activity.failed, which shows it on the UI thread.
 */
package com.alsalio.android.user.activity.user;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.callback.LoginResultHandler;
import com.alsalio.normandie.database.UserEntity;

/**
 * Registered: the password is set next.
 */
class RegisterHandler extends LoginResultHandler {
    final RegisterStep1Activity activity;

    RegisterHandler(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSuccess(UserEntity entity) {
        AppContext.getInstance().getUserBiz().setPassword(activity.password, new PasswordHandler(activity));
    }

    @Override
    public void onFailed(String msg) {
        activity.failed(msg);
    }
}
