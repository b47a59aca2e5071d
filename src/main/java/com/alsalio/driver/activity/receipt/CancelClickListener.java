/*
 * Cancel button handler for DeliveryTypeActivity; it just closes the screen without submitting.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DeliveryTypeActivity activity;

	CancelClickListener(DeliveryTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finish();
	}
}
