/*
 * Handles clicks on the main page's menu views. If the drawer is open, the click only closes it.
 * Otherwise the view id chooses one of three actions: opening the drawer, starting the task list
 * that matches the driver's distance type, or running the out-work sequence.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.driver.activity.order.MyTMSTaskActivity;
import com.alsalio.driver.activity.order.MyTaskActivity;
import com.alsalio.normandie.biz.AppContext;

/**
 * The side menu click listener
 */
class MainMenuClickListener implements View.OnClickListener {

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        // An open drawer is only closed
        if (activity.drawerLayout.isDrawerOpen(Gravity.START)) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        // Ids that are not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.to_user_center: {// 个人信息
                activity.drawerLayout.openDrawer(Gravity.START);
                break;
            }
            case R.id.my_task_tv: {// 我的任务
                // Distance type 1 starts MyTMSTaskActivity. Type 0 starts MyTaskActivity for a
                // result with request code 5. Any other type starts nothing.
                if (AppContext.getInstance().getUserModule().getDriverDistanceType() == 1) {// tms
                    activity.startActivity(new Intent(activity, MyTMSTaskActivity.class));
                } else if (AppContext.getInstance().getUserModule().getDriverDistanceType() == 0) {
                    activity.startActivityForResult(new Intent(activity, MyTaskActivity.class), 5);
                }
                break;
            }
            case R.id.out_work_tv: {// 出车收车
                // Sends the broadcast, disables the out-work button, refreshes notices, applies
                // car state index 3 and stops keep-alive, in that order.
                new CanvBroadcastSender(activity, "canv").send();
                activity.outWorkText.setEnabled(false);
                activity.refreshNotices();
                activity.applyCarStateIndex(3);
                activity.stopKeepAlive();
                break;
            }
        }
    }
}
