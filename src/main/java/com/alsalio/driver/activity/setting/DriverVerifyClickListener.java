/*
 * Forwards every click on the view it is attached to straight to DriverVerifyActivity.submit(),
 * holding no state of its own.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;

class DriverVerifyClickListener implements View.OnClickListener {

    final DriverVerifyActivity activity;

    DriverVerifyClickListener(DriverVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submit();
    }
}
