/*
 * Receives the adjusted-price response for the fast-publish screen. It holds the route distance
 * and the originating request, so PriceResultRunnable can store the distance with the price. The
 * request also lets PriceResultRunnable reach its exception listener when the server refuses.
 */
package com.alsalio.driver.activity.order;

import android.util.Log;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.http.order.GetOrderAdjustPrice;

import org.json.JSONObject;

class PriceCompletedListener implements BaseHttpRequest.OnCompletedListener {
    final FastPublishActivity activity;
    final int distance;
    final GetOrderAdjustPrice request;

    PriceCompletedListener(FastPublishActivity activity, int distance, GetOrderAdjustPrice request) {
        this.activity = activity;
        this.distance = distance;
        this.request = request;
    }

    @Override
    public void onCompleted(final JSONObject response) {
        Log.i("LGC", "获取价格=" + response.toString());
        activity.dismissLoading();
        activity.runOnUiThread(new PriceResultRunnable(this, response));
    }
}
