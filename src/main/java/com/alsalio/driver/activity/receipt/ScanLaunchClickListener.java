/*
 * Left-button handler on manual input that returns to camera scanning with the same entity and
 * express flag. It closes the input screen either way, and with no entity it only closes.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;
import android.view.View;

class ScanLaunchClickListener implements View.OnClickListener {

	final BarcodeInputActivity activity;

	ScanLaunchClickListener(BarcodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {

		if (activity.receiptEntity != null) {
			Intent intent = new Intent();
			intent.setClass(activity, BarcodeScanActivity.class);
			intent.putExtra("driverReceiptEntity", activity.receiptEntity);
			intent.putExtra("isExpressScan", activity.expressScan);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
