/*
 * Sends the ad request to the "/appconfig" URL through the base model and, when the response body
 * is a list of maps, stores those ads in preferences as one JSON array string before the base
 * class finishes handling the response. Each map becomes one JSON object, and the objects keep the
 * list order. The preference key is built from the position field, so withPosition must be called
 * before the response is processed; otherwise position stays at 0.
 */
package com.alsalio.normandie.network.appconfig;

import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.normandie.network.base.BaseAsynModel;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.base.RequestConfig;
import com.alsalio.odin.bridge.RpcResponse;
import com.ralretia.common.bridge.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取AD
 */
public class AdImageSyncTask extends BaseAsynModel {

    /**
     * Read at response time, not at construction; set through withPosition.
     */
    private int position;

    @Override
    protected Object onResponse(int status, Object o) throws Throwable {
        return processResponse(status, (RpcResponse) o);
    }

    public AdImageSyncTask(RequestConfig config, ResultCallback<RpcResponse> callback) {
        super(config, HttpClientManager.getInstance().buildUrl("/appconfig"), callback);
    }

    protected RpcResponse processResponse(int status, RpcResponse response) throws Throwable {
        Object body = response.getBody();
        // A body that is not a List, including null, skips saving and goes straight to the base
        // handling.
        if (body instanceof List) {
            List<Map<String, Object>> adImages = (List<Map<String, Object>>) body;
            saveAdImages(adImages, position);
        }
        return (RpcResponse) super.onResponse(status, response);
    }

    /**
     * Save the ad image list in json format.
     */
    private void saveAdImages(List<Map<String, Object>> adImages, int position) {
        // An empty list, or a JSONException during conversion, leaves this initial value, which is
        // still written below and replaces any earlier stored list.
        String json = "";
        int size = adImages.size();
        if (size > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    JSONObject json_obj = new JSONObject(adImages.get(i));
                    jsonArray.put(i, json_obj);
                }
                json = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PreferenceUtil.put(String.format("", "adImageJson", position), json);
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public AdImageSyncTask withPosition(int position) {
        this.position = position;
        return this;
    }
}
