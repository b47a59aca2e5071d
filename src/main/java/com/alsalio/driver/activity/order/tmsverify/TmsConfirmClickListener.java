/*
 * Starts a receipt submission using the ids the activity read from its launch intent.
 */
package com.alsalio.driver.activity.order.tmsverify;

import android.view.View;

class TmsConfirmClickListener implements View.OnClickListener {
    final OrderVerifyTmsActivity activity;
    TmsConfirmClickListener(OrderVerifyTmsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.getPresenter().submit(activity.orderId, activity.allotId, activity.tmsDriverId);
    }
}
