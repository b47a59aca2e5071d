package com.alsalio.driver.activity;

import android.view.View;

/**
 * Starts avatar selection on DriverDetailActivity when tapped.
 */
class DriverActionClickListener implements View.OnClickListener {
    final DriverDetailActivity activity;

    DriverActionClickListener(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        this.activity.pickAvatar();
    }
}
