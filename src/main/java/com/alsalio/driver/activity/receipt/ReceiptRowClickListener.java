package com.alsalio.driver.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alsalio.android.user.entity.DriverReceiptEntity;
import com.alsalio.normandie.entity.order.OrderEntity;

/**
 * The receipt row of an order detail: for an order that needs a paper receipt it starts the
 * receipt flow with the order's receipt, beginning with the scan of the envelope barcode. The
 * flow sets the "recstusup" preference, so the detail reloads when it shows again.
 */
public class ReceiptRowClickListener implements View.OnClickListener {
	final Activity activity;
	final OrderEntity order;
	final DriverReceiptEntity receipt;

	public ReceiptRowClickListener(Activity activity, OrderEntity order, DriverReceiptEntity receipt) {
		this.activity = activity;
		this.order = order;
		this.receipt = receipt;
	}

	@Override
	public void onClick(View v) {
		if (receipt != null && order != null && order.getIsReceipt() == 1) {
			Intent intent = new Intent(activity, BarcodeScanActivity.class);
			intent.putExtra("driverReceiptEntity", receipt);
			activity.startActivity(intent);
		}
	}
}
