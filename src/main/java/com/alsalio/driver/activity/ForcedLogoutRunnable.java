/*
 * Reacts to a forced logout by sending the "canv" broadcast and then preparing a reminder dialog
 * that leads back to login.
 */
package com.alsalio.driver.activity;

import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class ForcedLogoutRunnable  implements Runnable {
    final MainActivity activity;

    ForcedLogoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CanvBroadcastSender sender = new CanvBroadcastSender(activity, "canv");
        // The broadcast is sent before the finishing check, so it goes out even when no dialog
        // will be prepared.
        sender.send();

        if (!activity.isFinishing()) {
            final ConfirmDialog dialog = new ConfirmDialog(activity, false);
            dialog.setHeader("提醒");
            dialog.setContent("您的账号在另一终端登录，您被迫下线");
            // The dialog cannot be dismissed by tapping outside it, and its only button goes to
            // LoginRedirectClickListener.
            dialog.setConfirmButton("重新登录", new LoginRedirectClickListener(this));
        }
    }
}
