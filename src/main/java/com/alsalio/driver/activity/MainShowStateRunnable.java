/*
 * Updates the main screen for the current car state: title text, state bar and a delayed overlay
 * task chosen per state, then a follow-up draw when the order fragment exists.
 */
package com.alsalio.driver.activity;

import android.util.Log;
import android.view.Gravity;

import com.alsalio.normandie.biz.AppContext;

class MainShowStateRunnable implements Runnable {
    final MainActivity activity;

    final int state;

    final int weight;

    final int volume;

    MainShowStateRunnable(MainActivity activity, int state, int weight, int volume) {
        this.activity = activity;
        this.state = state;
        this.weight = weight;
        this.volume = volume;
    }

    @Override
    public void run() {
        // The switch reads activity.carState; the state, weight and volume passed in are only
        // stored.
        switch (activity.carState) {
            case 0: {
                // The overlay tasks run only while the welcome layout is collapsed, and the 300 ms
                // delay posts them after the current UI pass.
                if (activity.welcomeLayout.isCollapsed()) {
                    activity.handler.postDelayed(new OverlayReloadRunnable(this), 300);
                }
                activity.driverStateBar.setEnabled(true);
                activity.outWorkText.setEnabled(true);
                activity.mainTitle.setText("上班中—空载");
                activity.driverStateBar.setEmpty();
            }
            break;
            case 1: {
                if (activity.welcomeLayout.isCollapsed()) {
                    activity.handler.postDelayed(new OverlayUpdateRunnable(this), 300);
                }
                activity.driverStateBar.setEnabled(true);
                activity.outWorkText.setEnabled(true);
                activity.mainTitle.setText("上班中—满载");
                activity.driverStateBar.setFull();
            }
            break;
            case 2: {
                if (activity.welcomeLayout.isCollapsed()) {
                    activity.handler.postDelayed(new OverlayRefreshRunnable(this), 300);
                }
                activity.driverStateBar.setEnabled(true);
                activity.outWorkText.setEnabled(true);
                activity.mainTitle.setText("上班中—半载");
                activity.driverStateBar.setHalf();
            }
            break;

            // State 3 is off duty: it asks for welcome data with request code 4353, closes an open
            // drawer and clears the overlay at once if the welcome layout is still expanded.
            case 3: {
                activity.mainTitle.setText("已下班");

                Log.d(MainActivity.TAG, "请求欢迎页数据");
                AppContext.getInstance().getWelcomeModule().getAppWelcomeData(activity, 4353);
                if (activity.drawerLayout.isDrawerOpen(Gravity.START)) {
                    activity.drawerLayout.closeDrawer(Gravity.START);
                }
                if (!activity.welcomeLayout.isCollapsed()) {
                    activity.handler.post(new OverlayClearRunnable(this));
                }
            }
            break;
            default:
                break;
        }
        // This runs for every state, including unknown ones, and waits 500 ms, which places it
        // after the 300 ms overlay tasks.
        if (activity.orderFragment != null) {
            activity.handler.postDelayed(new OverlayDrawRunnable(this), 500);
        }
    }
}
