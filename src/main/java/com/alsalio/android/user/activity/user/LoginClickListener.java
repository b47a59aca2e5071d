package com.alsalio.android.user.activity.user;

import android.view.View;

/**
 * Logs in with the typed phone and password.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
