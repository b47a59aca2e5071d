/*
 * Opens StandbyAreaActivity for a result, which Android returns to SettingActivity under request
 * code 8192.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.view.View;

class StandbyAreaClickListener implements View.OnClickListener {

    final SettingActivity activity;

    StandbyAreaClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, StandbyAreaActivity.class);
        this.activity.startActivityForResult(intent, 8192);
    }
}
