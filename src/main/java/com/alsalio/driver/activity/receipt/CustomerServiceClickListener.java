/*
 * Selects the customer-service row in DeliveryTypeActivity: it marks that icon, clears the other
 * two, enables submit and sets deliveryType to 1, which SubmitClickListener answers with a confirm
 * dialog.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class CustomerServiceClickListener implements View.OnClickListener {
	final DeliveryTypeActivity activity;

	CustomerServiceClickListener(DeliveryTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.csCheckIcon.setSelected(true);
		activity.freightCheckIcon.setSelected(false);
		activity.mailCheckIcon.setSelected(false);
		activity.submitButton.setEnabled(true);
		activity.receiptEntity.deliveryType = 1;
	}
}
