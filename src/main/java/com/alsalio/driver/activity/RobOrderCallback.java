package com.alsalio.driver.activity;

import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.normandie.biz.order.handler.OrderQueryHandler;
import com.alsalio.normandie.entity.order.OrderEntity;

/**
 * Opens the order detail once the order query ends
 */
class RobOrderCallback extends OrderQueryHandler {

    RobOrderCallback(RobOrderDetailActivity activity) {
        this.activity = activity;
    }

    final RobOrderDetailActivity activity;

    @Override
    public void onOrderLoaded(final OrderEntity order) {
        // Hiding the loading is posted to the UI thread. The detail page then starts and this page
        // finishes right away.
        activity.runOnUiThread(new RobFinishRunnable(this));
        OrderDetailActivity.start(activity, order.getOrderid());// Redirect to the order detail activity
        activity.finish();
    }

    @Override
    public void onException(Exception e) {
        // Both outcomes open the same detail page and close this one. Only the source of the id
        // differs.
        activity.runOnUiThread(new RobFailRunnable(this));
        OrderDetailActivity.start(activity, activity.order.getOrderid());// Redirect to the order detail activity but with current order id
        activity.finish();
    }
}
