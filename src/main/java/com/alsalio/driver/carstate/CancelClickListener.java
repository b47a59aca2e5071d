/*
 * Handles the dialog's left button by calling the optional cancel callback and then dismissing the
 * dialog.
 */
package com.alsalio.driver.carstate;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CarStateInputDialog owner;

    CancelClickListener(CarStateInputDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null callback skips straight to dismissing the dialog.
        if (owner.cancelListener != null) {
            owner.cancelListener.onCancel();
        }
        owner.dismiss();
    }
}
