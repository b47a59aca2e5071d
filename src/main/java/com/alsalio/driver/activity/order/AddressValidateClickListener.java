/*
 * Blocks the publish step until both a loading address and an unloading address have been filled
 * in.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class AddressValidateClickListener implements View.OnClickListener {
    final FastPublishActivity activity;

    AddressValidateClickListener(FastPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fewer than two addresses fails. So does a first or second name that is empty or the
        // literal text "null". The size check runs first, so get(1) is never called on a shorter
        // list.
        if (activity.restoreOrderInfo.getAddressList().size() < 2
                || activity.restoreOrderInfo.getAddressList().get(0).getName().equals("")
                || activity.restoreOrderInfo.getAddressList().get(0).getName().equals("null")
                || activity.restoreOrderInfo.getAddressList().get(1).getName().equals("")
                || activity.restoreOrderInfo.getAddressList().get(1).getName().equals("null")) {
            activity.showTips("请完整填写装卸货地址");
        } else {
            activity.submitOrder();
        }
    }
}
