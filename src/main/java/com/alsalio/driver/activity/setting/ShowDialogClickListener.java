/*
 * Shows SettingActivity's progress dialog on click. The isShowing check stops repeated taps from
 * calling show() on a dialog already on screen.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final SettingActivity activity;

    ShowDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.show();
        }
    }
}
