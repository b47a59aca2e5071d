/*
 * Passes the clicked view itself to onPictureClicked, so one listener instance can serve several
 * image views, told apart by that argument.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;

class DriverVerifyImageClickListener implements View.OnClickListener {

    final DriverVerifyActivity activity;

    DriverVerifyImageClickListener(DriverVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPictureClicked(view);
    }
}
