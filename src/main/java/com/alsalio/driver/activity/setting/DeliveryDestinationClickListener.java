/*
 * Opens SettingDeliveryDestination from the settings screen for a result, which Android returns to
 * SettingActivity under request code 2.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.view.View;

class DeliveryDestinationClickListener implements View.OnClickListener {

    final SettingActivity activity;

    DeliveryDestinationClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, SettingDeliveryDestination.class);
        this.activity.startActivityForResult(intent, 2);
    }
}
