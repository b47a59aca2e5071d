/*
 * Opens the PhonePushNote screen with a plain startActivity. Unlike the delivery-destination and
 * standby-area listeners, no result comes back.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.view.View;

class PhonePushNoteClickListener implements View.OnClickListener {

    final SettingActivity activity;

    PhonePushNoteClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, PhonePushNote.class);
        this.activity.startActivity(intent);
    }
}
