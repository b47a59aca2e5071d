/*
 * Forwards a tap on the logout entry to MoreActivity.logout, which contacts the account service.
 */
package com.alsalio.android.user.activity.setting;

import android.view.View;

/** The 退出登录 entry of 更多. */
class LogoutClickListener implements View.OnClickListener {
    final MoreActivity activity;

    LogoutClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout();
    }
}
