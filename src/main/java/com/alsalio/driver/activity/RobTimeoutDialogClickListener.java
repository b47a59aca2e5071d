/*
 * Confirm handler for the rob-timeout dialog; it dismisses the activity's error dialog and
 * finishes the activity.
 */
package com.alsalio.driver.activity;

import android.view.View;

/**
 * The timeout dialog confirm button click listener
 */
class RobTimeoutDialogClickListener implements View.OnClickListener {

    RobTimeoutDialogClickListener(RobTimeoutRunnable owner) {
        this.owner = owner;
    }

    final RobTimeoutRunnable owner;

    @Override
    public void onClick(View v) {
        // This is the ConfirmDialog that RobTimeoutRunnable created when no request was in flight.
        owner.activity.errorDialog.dismiss();
        owner.activity.finish();
    }
}
