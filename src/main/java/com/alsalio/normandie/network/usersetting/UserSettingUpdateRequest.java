/*
 * POSTs a setting string as a form field to the user service's update-user-setting endpoint. It
 * then reads the response JSON and mirrors one of the fields maxKm, transportType or district into
 * preferences, returning the raw response text unchanged. withSetting must be called before
 * sending so that the body is set.
 */
package com.alsalio.normandie.network.usersetting;

import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.alsalio.normandie.network.okhttp.TypedAppAsynModel;
import com.alsalio.normandie.network.okhttp.params.UrlParams;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.Pair;

import org.json.JSONObject;

public class UserSettingUpdateRequest extends TypedAppAsynModel {

    @Override
    protected Object onResponse(int status, Pair body) throws Throwable {
        return parseSettingUpdate(status, body);
    }

    public UserSettingUpdateRequest(BridgeCallback callback) {
        super(callback, OKHttpAsynModel.METHOD.POST, HttpClientManager.getInstance().serviceUrl("user") + "/v1/user/update_user_setting", String.class);
    }

    /**
     * Sends a single form field named "setting" that carries the given text. Returns this for
     * chaining.
     */
    public UserSettingUpdateRequest withSetting(String settings) {
        setBody(UrlParams.of(new String[]{"setting=" + settings}));
        return this;
    }

    protected String parseSettingUpdate(int status, Pair<Integer, String> body) throws Throwable {
        JSONObject json = new JSONObject(body.second);
        // Only the first key present, checked in the order maxKm, transportType, district, is
        // stored; a response with both maxKm and district stores only maxKm.
        if (json.has("maxKm")) {
            PreferenceUtil.put("", json.optString("maxKm"));
        } else if (json.has("transportType")) {
            // Parsing normalises the value, so "03" is stored as "3". Non-numeric text throws
            // NumberFormatException.
            PreferenceUtil.put("", "" + Integer.valueOf(json.optString("transportType")));
        } else if (json.has("district")) {
            PreferenceUtil.put("ddlides", json.optString("district"));
        }
        return body.second;
    }
}
