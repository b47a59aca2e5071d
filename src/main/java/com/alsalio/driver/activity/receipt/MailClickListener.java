/*
 * Selects the mail row in DeliveryTypeActivity: it marks that icon, clears the other two, enables
 * submit and sets deliveryType to 3, so submitting starts an express scan.
 */
package com.alsalio.driver.activity.receipt;

import android.view.View;

class MailClickListener implements View.OnClickListener {
	final DeliveryTypeActivity activity;

	MailClickListener(DeliveryTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.csCheckIcon.setSelected(false);
		activity.freightCheckIcon.setSelected(false);
		activity.mailCheckIcon.setSelected(true);
		activity.submitButton.setEnabled(true);
		activity.receiptEntity.deliveryType = 3;
	}
}
