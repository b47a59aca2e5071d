/*
 * Reacts when the welcome layout finishes scrolling: collapsing shows the off-duty title and
 * disables the state bar, and expanding either reloads car types for an off-duty driver or
 * refreshes the welcome UI.
 */
package com.alsalio.driver.activity;

import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.android.user.widget.WelcomeLayout;
import com.alsalio.normandie.biz.AppContext;

class MainWelcomeListener implements WelcomeLayout.OnScrollFinishedListener {
    final MainActivity activity;

    MainWelcomeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollFinished() {
        if (activity.welcomeLayout.isCollapsed()) {
            activity.updateWelcomeUi();
            activity.mainTitle.setText("已下班");
            activity.driverStateBar.setEnabled(false);
        } else {
            // The off-duty path sends the "canv" broadcast and loads car types through
            // SetSettingCallback, in place of updateWelcomeUi.
            if (activity.carState == 3) {
                CanvBroadcastSender sender = new CanvBroadcastSender(activity, "canv");
                sender.send();

                AppContext.getInstance().getDriverStateModule().loadCarTypes(new SetSettingCallback(this));
            } else {
                activity.updateWelcomeUi();
            }
            // Keep-alive is stopped on every expand, whatever the car state.
            activity.stopKeepAlive();
        }
    }
}
