/*
 * Handles a completed save request: it logs the raw response, hides the loading indicator, and
 * passes both the request body that was sent and the server response to parseDistricts.
 */
package com.alsalio.driver.activity.setting;

import android.util.Log;

import com.alsalio.android.http.base.BaseHttpRequest;

import org.json.JSONObject;

class SaveDistrictListener implements BaseHttpRequest.OnCompletedListener {

    final SettingDeliveryDestination destination;
    final String json;

    SaveDistrictListener(SettingDeliveryDestination destination, String json) {
        this.destination = destination;
        this.json = json;
    }

    @Override
    public void onCompleted(JSONObject response) {
        Log.e("address", response.toString());
        destination.dismissLoading();
        destination.parseDistricts(json, response);
    }

}
