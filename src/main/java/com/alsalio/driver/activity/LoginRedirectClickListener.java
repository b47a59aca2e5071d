/*
 * Sends the user to the login screen from the activity held by the forced-logout runnable, then
 * finishes that activity.
 */
package com.alsalio.driver.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.alsalio.android.user.activity.user.LoginActivity;

/**
 * Redirect to login activity on click
 */
class LoginRedirectClickListener implements View.OnClickListener {

    LoginRedirectClickListener(ForcedLogoutRunnable owner) {
        this.owner = owner;
    }

    final ForcedLogoutRunnable owner;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK starts login in a fresh task and removes the existing
        // activities, so back does not return to them. CLEAR_TASK needs API 11, hence the
        // TargetApi annotation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
