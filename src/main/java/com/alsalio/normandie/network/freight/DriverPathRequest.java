/*
 * POSTs an order id and a limit to the freight service's driver-path endpoint and turns the
 * response text, a JSON array of points, into a list of KDLocationEntity in array order. Unlike
 * the current-path request, it extends UntypedAppAsynModel and returns a raw List. Call
 * withOrderIdAndLimit before sending so that the form body is set.
 */
package com.alsalio.normandie.network.freight;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.alsalio.normandie.network.okhttp.UntypedAppAsynModel;
import com.alsalio.normandie.network.okhttp.params.UrlParams;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverPathRequest  extends UntypedAppAsynModel {

    @Override
    protected Object onResponse(int status, Pair body) throws Throwable {
        return parseLocations(status, body);
    }

    public DriverPathRequest(BridgeCallback callback){
        super(callback, OKHttpAsynModel.METHOD.POST, HttpClientManager.getInstance().serviceUrl("freight") + "/v1/user/get_order_driver_path", KDLocationEntity.class);
    }

    protected List parseLocations(int status, Pair body) throws Throwable {
        // The text must be a JSON array; otherwise the JSONException propagates out of onResponse.
        JSONArray jsonArray = new JSONArray((String) body.second);
        List<KDLocationEntity> pathLocationEntityList = null;

        // An empty array returns null rather than an empty list, so callers must check for null.
        if (jsonArray != null && jsonArray.length() > 0) {
            pathLocationEntityList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);

                // Missing coordinates are read as NaN.
                double lng = json.optDouble("longitude");
                double lat = json.optDouble("latitude");

                KDLocationEntity locationEntity = new KDLocationEntity();
                locationEntity.lat = lat;
                locationEntity.lng = lng;

                pathLocationEntityList.add(locationEntity);
            }
        }

        return pathLocationEntityList;
    }

    /**
     * For example, order id "42" and limit 20 give the fields "orderId=42" and "limit=20".
     */
    public DriverPathRequest withOrderIdAndLimit(String orderId, int limit) {
        setBody(UrlParams.of(new String[]{"orderId=" + orderId, "limit=" + limit}));
        return this;
    }
}
