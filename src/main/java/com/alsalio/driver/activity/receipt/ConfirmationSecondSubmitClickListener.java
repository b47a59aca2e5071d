/*
 * Opens the same confirmation dialog as ConfirmationSubmitClickListener, so a second button starts
 * the same confirm-then-submit flow.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class ConfirmationSecondSubmitClickListener implements View.OnClickListener {
    final ConfirmationActivity activity;

    ConfirmationSecondSubmitClickListener(ConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
