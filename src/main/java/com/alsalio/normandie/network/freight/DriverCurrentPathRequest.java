/*
 * POSTs an order id to the freight service's current-driver-path endpoint and turns the response
 * text into a single KDLocationEntity holding latitude and longitude. Call withOrderId before
 * sending so that the form body carries the order. The base TypedAppAsynModel is given
 * KDLocationEntity.class as its result type.
 */
package com.alsalio.normandie.network.freight;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.alsalio.normandie.network.okhttp.TypedAppAsynModel;
import com.alsalio.normandie.network.okhttp.params.UrlParams;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.Pair;
import com.ralretia.common.util.StringUtils;

import org.json.JSONObject;

public class DriverCurrentPathRequest extends TypedAppAsynModel {

    @Override
    protected Object onResponse(int status, Pair body) throws Throwable {
        return parseLocation(status, body);
    }

    public DriverCurrentPathRequest(BridgeCallback callback) {
        super(callback, OKHttpAsynModel.METHOD.POST, HttpClientManager.getInstance().serviceUrl("freight") + "/v1/user/get_order_driver_cur_path", KDLocationEntity.class);
    }

    /**
     * Null or empty response text yields null. Otherwise the text must be a JSON object, and a
     * JSONException from parsing leaves onResponse. optDouble returns NaN for a missing key, so a
     * response without "longitude" gives a NaN lng.
     */
    protected KDLocationEntity parseLocation(int status, Pair<Integer, String> body) throws Throwable {
        KDLocationEntity curLocationEntity = null;
        if (!StringUtils.isEmpty(body.second)) {
            JSONObject json = new JSONObject(body.second);

            if (json != null) {
                double lng = json.optDouble("longitude");
                double lat = json.optDouble("latitude");

                curLocationEntity = new KDLocationEntity();
                curLocationEntity.lat = lat;
                curLocationEntity.lng = lng;
            }
        }

        return curLocationEntity;
    }

    /**
     * Builds one form field; for example, order id "123" gives "orderId=123". Returns this for
     * chaining.
     */
    public DriverCurrentPathRequest withOrderId(String orderId) {
        setBody(UrlParams.of(new String[]{"orderId=" + orderId}));
        return this;
    }
}
