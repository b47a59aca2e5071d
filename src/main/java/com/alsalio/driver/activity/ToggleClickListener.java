/*
 * Shows or hides DriverDetailActivity's imagePickDialog based on isShowing. The dialog is used
 * without a null check, so it must exist before the first tap.
 */
package com.alsalio.driver.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final DriverDetailActivity activity;

    ToggleClickListener(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        // Flips the avatar pick dialog: closed opens, open closes.
        if (!this.activity.imagePickDialog.isShowing()) {
            this.activity.imagePickDialog.show();
        } else {
            this.activity.imagePickDialog.dismiss();
        }
    }
}
