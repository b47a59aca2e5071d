/*
 * Click handler for FastPublishActivity that opens SelectAddressActivity as the start stop, preset
 * with the order's first address.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.view.View;

import com.alsalio.normandie.entity.order.OrderEntity;

import java.io.Serializable;

class SelectAddressClickListener implements View.OnClickListener {
	final FastPublishActivity activity;
	final OrderEntity order;

	SelectAddressClickListener(FastPublishActivity activity, OrderEntity order){
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent selectAddressIntent = new Intent(activity, SelectAddressActivity.class);
		selectAddressIntent.putExtra("addressType", 0);
		selectAddressIntent.putExtra("position", 0);
		// get(0) needs a non-empty address list; a null first entry just omits the extra.
		if (order.getAddressList().get(0) != null) {
			selectAddressIntent.putExtra("address", (Serializable)order.getAddressList().get(0));
		}
		// 769 is the request code the publishing screen's result handling must match; the picker
		// answers with result code 0x201.
		activity.startActivityForResult(selectAddressIntent, 769);
	}
}
