/*
 * Handles the scan reply on the UI thread. If "state" is 0, it stores a flag, copies the scanned
 * code into the receipt and opens the delivery type screen; any other state shows a tip and closes
 * the scan screen.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;

import com.alsalio.android.user.support.PreferenceUtil;

import org.json.JSONObject;

class BarcodeScanResponseTask implements Runnable {
    final BarcodeScanResponseListener owner;
    final JSONObject response;

    BarcodeScanResponseTask(BarcodeScanResponseListener owner, JSONObject object) {
        this.owner = owner;
        this.response = object;
    }

    public void run() {
        owner.activity.dismissLoading();
        if (response.optInt("state") == 0) {
            PreferenceUtil.put("recstusup", "1");
            Intent intent = new Intent();
            // Only an accepted code is written into barcodeNum, which the next screen receives
            // with the entity.
            owner.activity.receiptEntity.barcodeNum = owner.activity.scannedCode;
            intent.setClass(owner.activity, DeliveryTypeActivity.class);
            intent.putExtra("driverReceiptEntity", owner.activity.receiptEntity);
            owner.activity.startActivity(intent);
            // Cleared between startActivity and finish, as in the delivery and input click
            // listeners; the failure branch leaves it untouched.
            owner.activity.pendingFinish = false;
            owner.activity.finish();
        } else {
            owner.activity.showTips("请求失败，请再试一次");
            owner.activity.finish();
        }
    }
}
