package com.alsalio.driver.activity.setting;

import android.widget.CompoundButton;

import com.alsalio.android.user.support.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ZeroLoadSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    ZeroLoadSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean fullLoadEnabled = this.activity.receiveFullSwitch.isChecked();
        // transportType 0 means both kinds of message, 1 means full-load only, 2 means zero-load
        // only. Both switches can never be off together. setChecked(true) re-enters this method
        // with isChecked true.
        if (!isChecked && !fullLoadEnabled) {
            this.activity.showTips("您已关闭零担消息，不可再关闭整车消息");
            this.activity.receiveFragSwitch.setChecked(true);
        } else if (isChecked) {
            int type = PreferenceUtil.getInt("drtpt");
            // When drtpt is already 0 or 2, zero-load is already on and no request is sent.
            if (type != 0 && type != 2) {

                JSONObject paramJson = new JSONObject();
                try {
                    paramJson.put("transportType", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.activity.updateSetting(paramJson.toString());
                // Disabled after each request, which blocks further toggles of this switch.
                this.activity.receiveFragSwitch.setEnabled(false);
            }
        } else if (PreferenceUtil.getInt("drtpt") != 1) {
            JSONObject paramJson = new JSONObject();
            try {
                paramJson.put("transportType", "1");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            this.activity.updateSetting(paramJson.toString());

            this.activity.receiveFragSwitch.setEnabled(false);
        }
    }
}
