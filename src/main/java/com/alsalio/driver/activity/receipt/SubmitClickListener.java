/*
 * Submit handler for DeliveryTypeActivity that branches on the chosen deliveryType. Type 3 starts
 * BarcodeScanActivity in express mode and closes this screen. Type 1 asks for confirmation. Type 2
 * asks for confirmation only when there is no barcode, and otherwise hands the entity to
 * ConfirmationActivity. Any other value does nothing.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final DeliveryTypeActivity activity;

	SubmitClickListener(DeliveryTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		switch (activity.receiptEntity.deliveryType) {
		case 3:
			Intent intent = new Intent();
			intent.putExtra("driverReceiptEntity", activity.receiptEntity);
			intent.putExtra("isExpressScan", true);
			intent.setClass(activity, BarcodeScanActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 1:
			activity.showConfirmDialog();
			break;
		case 2:
			// barcodeNum must not be null here. An empty string means no barcode was scanned, so
			// the choice is submitted straight from this screen after the dialog.
			if (activity.receiptEntity.barcodeNum.equals("")) {
				activity.showConfirmDialog();
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("driverReceiptEntity", activity.receiptEntity);
				intent1.setClass(activity, ConfirmationActivity.class);
				activity.startActivity(intent1);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
