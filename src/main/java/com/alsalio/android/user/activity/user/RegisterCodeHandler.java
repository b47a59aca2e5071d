package com.alsalio.android.user.activity.user;

import com.alsalio.normandie.biz.invite.remote.callback.AuthCodeCallback;
import com.jiananda.driver.R;

/**
 * Tells that the SMS code was sent, or shows why it was not.
 */
class RegisterCodeHandler extends AuthCodeCallback {
    final RegisterStep1Activity activity;

    RegisterCodeHandler(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showTips(activity.getString(R.string.screens_code_sent));
    }

    @Override
    public void onFailed(String msg) {
        activity.failed(msg);
    }
}
