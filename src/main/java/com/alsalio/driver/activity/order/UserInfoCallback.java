/*
 * Receives the user info for the rate screen and shows it on the UI thread through
 * UserInfoRunnable. Errors are ignored, so the fields keep their current contents.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.service.user.api.entities.User;
import com.alsalio.normandie.biz.callback.LoginCallback;

class UserInfoCallback extends LoginCallback {
    final FreightRateActivity activity;

    UserInfoCallback(FreightRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserReceived(User user) {
        activity.runOnUiThread(new UserInfoRunnable(this, user));
    }

    @Override
    public void onError(int code, String msg) {
    }
}
