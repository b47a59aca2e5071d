/*
 * Applies a price response on the UI thread. State 0 stores the distance and price on the order
 * and enables submission. Any other state shows the server message, disables the button and
 * restores the price notice.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class PriceResultRunnable implements Runnable {
    final PriceCompletedListener listener;
    final JSONObject response;

    PriceResultRunnable(PriceCompletedListener listener, JSONObject response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {

            if (response.getInt("state") == 0) {
                JSONObject data = response.getJSONObject("data");

                // The distance is written only together with an accepted price, so both values
                // come from the same request.
                listener.activity.restoreOrderInfo.setDistance(listener.distance);
                listener.activity.restoreOrderInfo.setPrice(data.getLong("price"));
                listener.activity.priceView.setText(listener.activity.restoreOrderInfo.getPrice() + "元");

                listener.activity.priceDeclareView.setVisibility(View.GONE);
                listener.activity.callCarButton.setEnabled(true);
                listener.activity.callCarButton.setText("提  交");
            } else {
                String msg = response.getString("msg");
                listener.activity.showTips(msg);
                listener.activity.callCarButton.setEnabled(false);
                listener.activity.priceDeclareView.setVisibility(View.VISIBLE);
                listener.activity.priceView.setText("- -");
                // Null is not a TimeoutException, so a PublishExceptionListener here takes its
                // non-timeout branch and shows the price-failure tip.
                listener.request.getOnExceptionListener().onException(null);
            }


        } catch (JSONException e) {
            // A missing key such as "price" or "msg" stops the update here, and any steps already
            // applied stay.
            e.printStackTrace();
        }
    }
}
