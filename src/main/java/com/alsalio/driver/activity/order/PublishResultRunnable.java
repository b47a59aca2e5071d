/*
 * Applies the publish response on the UI thread. State 0 saves the order locally, shows the
 * success tip, hides the price notice and the call-car button, and locks both address rows. Other
 * states show the server message.
 */
package com.alsalio.driver.activity.order;

import android.graphics.Color;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class PublishResultRunnable implements Runnable {
    final FastPublishCallback callback;
    final JSONObject response;

    PublishResultRunnable(FastPublishCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // The state field picks the branch, and a response without it throws before any view
            // changes.
            if (response.getInt("state") == 0) {
                callback.activity.updateLocalOrder();
                callback.activity.successTipView.setVisibility(View.VISIBLE);
                callback.activity.priceDeclareView.setVisibility(View.GONE);
                callback.activity.callCarButton.setVisibility(View.GONE);
                // Disabling both address rows and clearing their backgrounds stops further edits
                // to an order that has been published.
                callback.activity.startLayout.setEnabled(false);
                callback.activity.startLayout.setBackgroundColor(Color.TRANSPARENT);
                callback.activity.stopLayout.setEnabled(false);
                callback.activity.stopLayout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                callback.activity.showTips(response.getString("msg"));
            }
            callback.activity.dismissLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
