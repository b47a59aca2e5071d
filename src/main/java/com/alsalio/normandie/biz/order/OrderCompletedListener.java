/*
 * Turns the JSON reply of the order-verification post into a BridgeCallback call. A "state" of 0
 * passes the integer "data" field to onSuccess. Any other state passes the "msg" text to
 * onFailure, wrapped in an AsynEventException. Both paths echo the requestCode given at
 * construction.
 */
package com.alsalio.normandie.biz.order;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;

import org.json.JSONObject;

/***
 * verifyOrder的请求完成回调
 */
class OrderCompletedListener implements BaseHttpRequest.OnCompletedListener {
    final OrderHttpService owner;
    final BridgeCallback bridgeCallback;
    final int requestCode;

    OrderCompletedListener(OrderHttpService owner, BridgeCallback bridgeCallback, int requestCode) {
        this.owner = owner;
        this.bridgeCallback = bridgeCallback;
        this.requestCode = requestCode;
    }

    @Override
    public void onCompleted(JSONObject json) {
        if (json.optInt("state") == 0) {
            // optInt yields 0 when "data" is absent or not a number, so a success without data
            // reports 0.
            int data = json.optInt("data");
            bridgeCallback.onSuccess(requestCode, Integer.valueOf(data));
        } else {
            String msg = json.optString("msg");
            bridgeCallback.onFailure(requestCode, msg, new AsynEventException(msg));
        }
    }
}
