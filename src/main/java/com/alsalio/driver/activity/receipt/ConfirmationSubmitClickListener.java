/*
 * Opens the confirmation dialog instead of submitting directly, so submission waits for the
 * dialog's done button.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class ConfirmationSubmitClickListener implements View.OnClickListener {
    final ConfirmationActivity activity;

    ConfirmationSubmitClickListener(ConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
