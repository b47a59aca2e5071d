/*
 * Opens RegisterStep1Activity. The login screen is not finished and stays underneath the
 * registration screen.
 */
package com.alsalio.android.user.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the registration screen.
 */
class OpenRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterStep1Activity.class));
    }
}
