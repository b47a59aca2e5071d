/*
 * Handles the upload reply on the UI thread. On success it stores a flag, puts the typed code into
 * the receipt and forwards the receipt to the delivery type screen. Any other state keeps the
 * input screen open with a tip.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;

import com.alsalio.android.user.support.PreferenceUtil;

import org.json.JSONObject;

class BarcodeInputResponseTask implements Runnable {
    final BarcodeInputResponseListener owner;
    final JSONObject response;

    BarcodeInputResponseTask(BarcodeInputResponseListener owner, JSONObject object) {
        this.owner = owner;
        this.response = object;
    }

    public void run() {
        owner.activity.dismissLoading();
        // optInt yields 0 when "state" is absent, so a reply without that key also takes this
        // branch.
        if (response.optInt("state") == 0) {
            PreferenceUtil.put("recstusup", "1");
            Intent intent = new Intent();
            // barcode is stored only after the server accepts it, so a rejected code never
            // travels on.
            owner.activity.receiptEntity.barcodeNum = owner.activity.barcode;
            intent.setClass(owner.activity, DeliveryTypeActivity.class);
            intent.putExtra("driverReceiptEntity", owner.activity.receiptEntity);
            owner.activity.startActivity(intent);
            // Closes the input screen, so going back from the next screen skips it.
            owner.activity.finish();
        }else {
            owner.activity.showTips("请求失败，请再试一次");
        }
    }
}
