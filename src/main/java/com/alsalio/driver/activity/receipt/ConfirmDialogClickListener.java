/*
 * Positive-button handler for DeliveryTypeActivity's dialog. It closes the dialog first, then
 * sends the chosen type through submitDeliveryType.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
	final DeliveryTypeActivity activity;

	ConfirmDialogClickListener(DeliveryTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.confirmDialog.closeDialog();
		activity.submitDeliveryType();
	}
}
