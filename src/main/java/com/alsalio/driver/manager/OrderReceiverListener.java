/*
 * Routes each broadcast from OrderManager's receiver by its action string, and does nothing once
 * the manager is destroyed. 'no' forwards the order id to the manager's handler as a what=1
 * message, and 'losc' destroys the manager. 'kcnal' turns the screen on if it is off and opens
 * KeepPushConnectionOnActivity when the app is in the background. 'csc' requests the team list
 * again.
 */
package com.alsalio.driver.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;

import com.alsalio.android.user.broadcast.KHYBroadcastReceiver;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.driver.activity.KeepPushConnectionOnActivity;
import com.alsalio.driver.activity.order.SystemSendOrderActivity;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.utils.NetworkUtil;

class OrderReceiverListener implements KHYBroadcastReceiver.OnReceiveListener {
    final OrderManager.OrderManagerReceiver owner;

    OrderReceiverListener(OrderManager.OrderManagerReceiver receiver) {
        owner = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // A destroyed manager has dropped its handler messages, cache and application, so every
        // action is skipped.
        if (!owner.orderManager.destroyed) {
            if (action.equals("no")) {
                String orderId = intent.getStringExtra("orderId");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = orderId;
                owner.orderManager.handler.sendMessage(msg);
            } else if (action.equals("losc")) {
                owner.orderManager.destroy();
            } else if (action.equals("kcnal")) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean isScreenOn = false;
                if (Build.VERSION.SDK_INT < 21) {
                    isScreenOn = pm.isScreenOn();
                } else {
                    isScreenOn = pm.isInteractive();
                }

                if (!isScreenOn) {
                    // Both locks are acquired with a 1000 ms timeout, so each releases itself
                    // after one second. ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is
                    // acquired.
                    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
                    wl.acquire(1000); // 点亮屏幕
                    PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
                    wl_cpu.acquire(1000); // 点亮CPU
                }
                BaseActivityNoTitle activity = owner.orderManager.application.getCurrentActivity();
                // Uses the same foreground test as handleNewOrder. Only when it fails is the
                // activity started, in a new task because it is launched from the application
                // context.
                if (activity == null || NetworkUtil.isForeground(activity) || activity instanceof SystemSendOrderActivity) {
                    // 前台情况下能显示界面
                } else {
                    FileLogger.getInstance().info(OrderManager.TAG, "非前台界面");
                    Intent keepIntent = new Intent(owner.orderManager.application, KeepPushConnectionOnActivity.class);
                    keepIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.orderManager.application.startActivity(keepIntent);
                }
            }else if (action.equals("csc")) {
                owner.orderManager.registerListener();
            }
        }
    }
}
