/*
 * Receives the result of the user fetch that UserInfoTask starts and only writes it to the file
 * log. On success it names the task's uid; on failure it logs the error code and message.
 */
package com.alsalio.android.user.task;

import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.biz.callback.LoginCallback;
import com.alsalio.service.user.api.entities.User;

/**
 * Logs whether the user record of the task's user id was refreshed.
 */
class UserInfoCallback extends LoginCallback {

    final UserInfoTask task;

    UserInfoCallback(UserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        FileLogger.getInstance().error("UserInfoTask", errorCode + " " + errorMessage);
    }

    @Override
    public void onUserReceived(User user) {
        FileLogger.getInstance().info("UserInfoTask", "user " + task.uid + " loaded");
    }
}
