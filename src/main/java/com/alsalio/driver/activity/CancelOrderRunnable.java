/*
 * Puts the rob order page into its ended state when the order is cancelled. It hides the progress
 * dialog, stops robbing and disables the rob button. Unless the activity is finishing, it also
 * shows a tip dialog whose confirm button is handled by CancelOrderDialogClickListener.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.ui.dialog.TipDialog;

/**
 * The cancel order runnable if shopper cancels the order
 */
class CancelOrderRunnable implements Runnable {

    CancelOrderRunnable(RobOrderDetailActivity activity) {
        this.activity = activity;
    }

    final RobOrderDetailActivity activity;

    @Override
    public void run() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // canRob is set to false and the button is tagged "1000", so the button reads as ended.
        activity.canRob = false;
        activity.robOrderButton.setTag("1000");
        activity.robOrderButton.setText("已结束");
        activity.robOrderButton.setEnabled(false);
        // On a finishing activity no dialog is shown and loadingDialog keeps its old value.
        if (!activity.isFinishing()) {
            activity.loadingDialog = new TipDialog(activity);
            ((TipDialog) activity.loadingDialog).show("货主已撤单", null, false, null, new CancelOrderDialogClickListener(this));
        }
    }
}
