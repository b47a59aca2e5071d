/*
 * Submits the typed auth code together with the order and address ids from the activity.
 */
package com.alsalio.driver.activity.order.verify;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final OrderVerifyActivity activity;
    SubmitClickListener(OrderVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.getPresenter().submit(activity.codeEdit.getText().toString(), activity.orderId, activity.addressId);
    }
}
