/*
 * Handles the confirm button of the cancel tip dialog: it dismisses the dialog, updates the state
 * of the current order, then finishes the activity.
 */
package com.alsalio.driver.activity;

import android.view.View;

/**
 * The cancel dialog confirm button click listener
 */
class CancelOrderDialogClickListener implements View.OnClickListener {

    CancelOrderDialogClickListener(CancelOrderRunnable owner) {
        this.owner = owner;
    }

    final CancelOrderRunnable owner;

    @Override
    public void onClick(View view) {
        // This is the TipDialog that CancelOrderRunnable stored in loadingDialog.
        owner.activity.loadingDialog.dismiss();
        owner.activity.updateOrderState(owner.activity.order.getOrderid());
        owner.activity.finish();
    }
}
