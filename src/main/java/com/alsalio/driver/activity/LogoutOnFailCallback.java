/*
 * Login result handler for the main activity. Success is passed to the base handler. On failure it
 * logs the user out and opens the login screen, unless the message mentions a server, apology or
 * network problem or the user module still reports a login.
 */
package com.alsalio.driver.activity;

import android.content.Intent;

import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.callback.UserSuccessLoginHandler;

/**
 * Forced logout callback
 */
class LogoutOnFailCallback extends UserSuccessLoginHandler {

    LogoutOnFailCallback(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onSuccess() {
        super.onSuccess();
    }

    @Override
    public void onFailed(String message) {
        // Once the activity is finishing, a failure is ignored.
        if (activity.isFinishing()) {
            return;
        }
        // A message that contains any of the three phrases keeps the session; a null message would
        // throw NullPointerException here.
        if (!message.contains("服务器") && !message.contains("抱歉") && !message.contains("网络连接") && !AppContext.getInstance().getUserModule().isLoggedIn()) {// Logout when login fails
            // The session is cleared before the login screen starts in a new, cleared task.
            UserSession.clear();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
