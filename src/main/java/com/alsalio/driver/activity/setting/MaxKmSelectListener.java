/*
 * When the distance dialog returns a value, shows it in kilometres on the settings screen and
 * sends it to updateSetting as maxKm.
 */
package com.alsalio.driver.activity.setting;

import org.json.JSONException;
import org.json.JSONObject;

class MaxKmSelectListener implements DistanceDialog.DistanceListener {

    final SettingActivity activity;

    MaxKmSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDistanceSelected(int distance) {
        activity.distanceText.setText(distance + "公里");
        JSONObject paramJson = new JSONObject();
        try {
            // distance + "" sends the value as a JSON string, for example "50" rather than the
            // number 50.
            paramJson.put("maxKm", distance + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.activity.updateSetting(paramJson.toString());
    }
}
