/*
 * Saves the switch state only to the local preference novo, "1" when checked and "2" when
 * unchecked, without sending any request.
 */
package com.alsalio.driver.activity.setting;

import android.widget.CompoundButton;

import com.alsalio.android.user.support.PreferenceUtil;

class NovoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    NovoSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PreferenceUtil.put("novo", "1");
        } else {
            // Off is stored as "2", not "0".
            PreferenceUtil.put("novo", "2");
        }
    }
}
