/*
 * POSTs to the user service's get-user-setting endpoint. It reads the "setting" field, which
 * itself holds JSON text, and copies maxKm, transportType and district from it into preferences.
 * The raw response text is returned unchanged, so callers get the outer JSON, not the inner
 * setting.
 */
package com.alsalio.normandie.network.usersetting;

import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.alsalio.normandie.network.okhttp.TypedAppAsynModel;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.Pair;

import org.json.JSONObject;

public class UserSettingGetRequest extends TypedAppAsynModel {

    @Override
    protected Object onResponse(int status, Pair body) throws Throwable {
        return parseSetting(status, body);
    }

    public UserSettingGetRequest(BridgeCallback callback) {
        super(callback, OKHttpAsynModel.METHOD.POST, HttpClientManager.getInstance().serviceUrl("user") + "/v1/user/get_user_setting", String.class);
    }

    protected String parseSetting(int status, Pair<Integer, String> body) throws Throwable {
        JSONObject json = new JSONObject(body.second);
        // A missing key gives "", and a JSON null can come back as the text "null"; both skip
        // every preference update below.
        String setting = json.optString("setting");
        if (setting != null && !setting.equals("") && !setting.equals("null")) {
            json = new JSONObject(setting);

            String maxKm = json.optString("maxKm");

            // A missing maxKm stores the default "10".
            if (!maxKm.equals("")) {
                PreferenceUtil.put("", maxKm);
            } else {
                PreferenceUtil.put("", "10");
            }

            String transportType = json.optString("transportType");

            if (!transportType.equals("")) {
                // The value is parsed and written back as an integer; for example, "02" is stored
                // as "2". Non-numeric text throws NumberFormatException out of onResponse.
                PreferenceUtil.put("", "" + Integer.valueOf(transportType));
            }

            String district = json.optString("district");

            // When district is absent, the previously stored value stays.
            if (!district.equals("")) {
                PreferenceUtil.put("ddlides", district);
            }
        }
        return body.second;
    }
}
