/*
 * Selects the freight row in DeliveryTypeActivity: it marks that icon, clears the other two,
 * enables submit and sets deliveryType to 2, which SubmitClickListener reads.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class FreightClickListener implements View.OnClickListener {
	final DeliveryTypeActivity activity;

	FreightClickListener(DeliveryTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.csCheckIcon.setSelected(false);
		activity.freightCheckIcon.setSelected(true);
		activity.mailCheckIcon.setSelected(false);
		activity.submitButton.setEnabled(true);
		activity.receiptEntity.deliveryType = 2;
	}
}
