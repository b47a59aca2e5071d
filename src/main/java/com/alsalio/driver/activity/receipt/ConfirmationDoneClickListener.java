/*
 * Done button of the confirmation dialog: dismisses the dialog first and only then starts the
 * receipt submission.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class ConfirmationDoneClickListener implements View.OnClickListener {
    final ConfirmationActivity activity;

    ConfirmationDoneClickListener(ConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.submitReceipt();
    }
}
