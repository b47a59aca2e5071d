/*
 * KeepAliveModeClickListener opens the keep-alive mode screen from the settings row when tapped.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.view.View;

/**
 * Opens KeepAliveModeActivity from SettingActivity's keep-alive row.
 */
class KeepAliveModeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    KeepAliveModeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A plain intent with no extras, so KeepAliveModeActivity has to load its own state.
        this.activity.startActivity(new Intent(this.activity, KeepAliveModeActivity.class));
    }
}
