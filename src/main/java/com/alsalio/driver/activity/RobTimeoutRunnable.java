/*
 * Ends the rob page once the order has been taken by another driver. It hides the progress dialog,
 * drops every queued handler message and callback, marks the button as ended and updates the order
 * state. If a request is still in flight it queries the rush result again; otherwise it builds a
 * confirm dialog that has only a confirm button.
 */
package com.alsalio.driver.activity;

import android.view.View;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;

/**
 * Ends the robbing of an order once it has been taken
 */
class RobTimeoutRunnable implements Runnable {

    RobTimeoutRunnable(RobOrderDetailActivity activity) {
        this.activity = activity;
    }

    final RobOrderDetailActivity activity;

    @Override
    public void run() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Passing null removes every callback and message of this handler, so nothing queued
        // earlier runs on the ended page.
        activity.handler.removeCallbacksAndMessages(null);
        activity.robOrderButton.setTag("1000");
        activity.robOrderButton.setText("已结束");
        activity.robOrderButton.setEnabled(false);
        activity.updateOrderState(activity.order.getOrderid());
        // requesting chooses between asking for the rush result again and preparing the dialog.
        if (activity.requesting) {
            AppContext.getInstance().getOrderModule().getRushOrderResult(activity, 101, activity.order.getOrderid(), 1);
        } else {
            activity.errorDialog = new ConfirmDialog(activity, false);
            activity.errorDialog.setMessage("您就差一步之遥，\n\r已经被更近的司机抢单");
            activity.errorDialog.setCancelButtonVisibility(View.GONE);
            activity.errorDialog.setConfirmButton("确定", new RobTimeoutDialogClickListener(this));
        }
    }
}
