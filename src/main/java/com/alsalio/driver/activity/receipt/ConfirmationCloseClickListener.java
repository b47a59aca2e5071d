/*
 * Closes the confirmation screen on click, dropping back to the screen below it without submitting
 * anything.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class ConfirmationCloseClickListener implements View.OnClickListener {
    final ConfirmationActivity activity;

    ConfirmationCloseClickListener(ConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
