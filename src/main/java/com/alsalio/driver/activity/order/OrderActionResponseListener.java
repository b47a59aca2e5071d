/*
 * Handles the server reply to an order action on the detail screen. A state of 0 means success:
 * action 3 also requests receipt info, action 4 only sets its message, and every success posts an
 * app event with state 4096. Any other state shows the server's msg text. The order is then
 * reloaded and the message shown.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.driver.KDApplication;

import org.json.JSONObject;

class OrderActionResponseListener implements BaseHttpRequest.OnCompletedListener {

    OrderActionResponseListener(OrderDetailActivity activity, int confirm_code) {
        this.activity = activity;
        this.actionType = confirm_code;
    }

    private final OrderDetailActivity activity;
    private final int actionType;

    @Override
    public void onCompleted(JSONObject response) {
        // The message stays empty when the response is null or a successful action is neither 3
        // nor 4.
        String message = "";

        // Loading is hidden before anything else, so it goes away even for a null response.
        activity.hideLoading();
        if (response != null) {
            if (response.optInt("state") == 0) {
                switch (actionType) {
                case 3:
                    // 装货
                    activity.requestReceiptInfo();
                    message = "装货确认成功";
                    break;
                case 4:
                    // 签收
                    message = "签收成功";
                    break;
                }

                AppEvent appEvent = new AppEvent();
                appEvent.setState(4096);
                ((KDApplication) activity.getApplication()).postEvent(appEvent);
            } else {
                message = response.optString("msg");
            }
        }
        // This runs for null and failed replies too, so the screen always reloads after an action.
        activity.loadOrderFromServer();
        activity.showMessage(message);
    }

}
