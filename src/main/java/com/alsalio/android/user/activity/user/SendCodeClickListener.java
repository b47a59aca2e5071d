package com.alsalio.android.user.activity.user;

import android.view.View;

/**
 * Sends the registration SMS code to the typed phone.
 */
class SendCodeClickListener implements View.OnClickListener {
    final RegisterStep1Activity activity;

    SendCodeClickListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCode();
    }
}
