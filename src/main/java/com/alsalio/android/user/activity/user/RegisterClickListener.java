package com.alsalio.android.user.activity.user;

import android.view.View;

/**
 * Registers the account with the typed phone and code.
 */
class RegisterClickListener implements View.OnClickListener {
    final RegisterStep1Activity activity;

    RegisterClickListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.register();
    }
}
