package com.alsalio.android.user.task;

import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.AppContext;

/**
 * Refreshes the user record of the given user id from the server, when an id is known.
 */
public class UserInfoTask implements Runnable {

    final AbsApplication application;

    final String uid;

    public UserInfoTask(AbsApplication application, String uid) {
        this.application = application;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (uid == null || uid.length() == 0 || "null".equals(uid)) {
            return;
        }
        AppContext.getInstance().getUserBiz().fetchUserService(uid, new UserInfoCallback(this));
    }
}
