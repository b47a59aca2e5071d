/*
 * A UserSuccessLoginHandler whose onFailed is empty, so a failed call leaves SettingActivity
 * unchanged and shows no message.
 */
package com.alsalio.driver.activity.setting;

import com.alsalio.normandie.biz.callback.UserSuccessLoginHandler;

class SettingFailIgnoreCallback extends UserSuccessLoginHandler {
    final SettingActivity activity;

    SettingFailIgnoreCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(String errMsg) {
    }
}
