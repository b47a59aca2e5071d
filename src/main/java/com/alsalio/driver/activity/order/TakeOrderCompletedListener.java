/*
 * Handles the take-order reply. State 0 reads data.updated and sets the order to state 2 both in
 * memory and in OrderModelManager. It then dispatches the order, posts a success tip, posts an
 * AppEvent with state 4096, opens the order detail and finishes the send screen. Any other state
 * posts TakeOrderFailRunnable. A JSONException is printed and no runnable is posted.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.driver.KDApplication;
import com.alsalio.normandie.biz.order.OrderModelManager;

import org.json.JSONException;
import org.json.JSONObject;

class TakeOrderCompletedListener implements BaseHttpRequest.OnCompletedListener {
    final TakeOrderClickListener parent;
    TakeOrderCompletedListener(TakeOrderClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onCompleted(JSONObject jsonObject) {
        try {
            if (jsonObject.getInt("state") == 0) {
                // updated is read before any state change, so a missing field stops the whole
                // success path before the order is touched.
                int updateTime = jsonObject.getJSONObject("data").getInt("updated");
                parent.activity.order.setState(2);
                OrderModelManager.getInstance().updateStateAndTime(parent.activity.order.getOrderid(), 2, updateTime);
                parent.activity.dispatchOrder(parent.activity.order);
                parent.activity.runOnUiThread(new TakeOrderSuccessRunnable(this));
                AppEvent event = new AppEvent();
                event.setState(4096);
                ((KDApplication) parent.activity.getApplication()).postEvent(event);
                OrderDetailActivity.start(parent.activity, parent.activity.order.getOrderid());
                parent.activity.finish();
            } else {
                parent.activity.runOnUiThread(new TakeOrderFailRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
