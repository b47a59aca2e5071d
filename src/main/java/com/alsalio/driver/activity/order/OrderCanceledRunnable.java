/*
 * Puts SystemSendOrderActivity into its ended state after a cancel. It hides the progress dialog,
 * sets the order to state 20 and dispatches it, marks the timer text, disables the take-order
 * layout and silences the ringtone and vibration. It then builds a confirm dialog whose button
 * closes the screen.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class OrderCanceledRunnable implements Runnable {
    final SystemSendOrderActivity activity;
    OrderCanceledRunnable(SystemSendOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.order.setState(20);
        activity.dispatchOrder(activity.order);
        activity.timeView.setText("已结束");
        // Disabling clicks also makes PollOrderRunnable and SetOrderCanceledRunnable skip their
        // work, since both check sendLayout.isClickable().
        activity.sendLayout.setClickable(false);
        activity.sendLayout.setEnabled(false);
        AppContext.getInstance().getOrderAlertModule().stopRingtone();
        AppContext.getInstance().getOrderAlertModule().cancelVibrate();

        // Skipped once the activity is finishing. The dialog is stored in activity.dialog so
        // OrderCanceledDialogClickListener can dismiss it later.
        if (!activity.isFinishing() ) {
            activity.dialog = new ConfirmDialog(activity, false);
            activity.dialog.setMessage("抱歉！货主已撤单！");
            activity.dialog.setCancelVisibility(View.GONE);
            activity.dialog.setConfirmButton("确定", new OrderCanceledDialogClickListener(this));
    	}
    }
}
