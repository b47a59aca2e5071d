/*
 * Starts the take-order request for SystemSendOrderActivity. It disables the send layout, silences
 * the alert and posts the order id with the session token through the "driver" client, with a 30
 * second timeout. TakeOrderCompletedListener and TakeOrderExceptionListener handle the outcome.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.android.http.order.TakeOrder;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.network.rpc.HttpClientManager;

class TakeOrderClickListener implements View.OnClickListener {
    final SystemSendOrderActivity activity;
    TakeOrderClickListener(SystemSendOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Disabling clicks first blocks repeat taps and makes PollOrderRunnable and
        // SetOrderCanceledRunnable stop acting on this order.
        activity.sendLayout.setClickable(false);
        AppContext.getInstance().getOrderAlertModule().stopRingtone();
        AppContext.getInstance().getOrderAlertModule().cancelVibrate();
        TakeOrder takeOrder = new TakeOrder(HttpClientManager.getInstance().getClient("driver"));
        TakeOrder.QueryParameter parameter = new TakeOrder.QueryParameter();
        parameter.id = activity.order.getOrderid();
        takeOrder.setTimeout(30 * 1000);
        takeOrder.setOnExceptionListener(new TakeOrderExceptionListener(this));
        takeOrder.setOnCompletedListener(new TakeOrderCompletedListener(this));
        try {
            takeOrder.setBody(parameter);
            takeOrder.setToken(UserSession.getToken());
            // The progress dialog is shown before the request goes out, so the result runnables
            // find it showing and dismiss it.
            activity.progressDialog.show();
            takeOrder.request();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
