/*
 * Dismisses the activity's error dialog, then finishes the order detail screen, so closing the
 * error also leaves the page.
 */
package com.alsalio.driver.activity;

import android.view.View;

class CloseRobOrderListener implements View.OnClickListener {
    final RobOrderDetailActivity activity;

    CloseRobOrderListener(RobOrderDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        this.activity.errorDialog.dismiss();
        this.activity.finish();
    }

}
