/*
 * Forwards a tap on the batch-sign screen's back control to the activity's resolvePickedPaths,
 * which decides what happens to the pictures picked so far.
 */
package com.alsalio.driver.activity;

import android.view.View;

class BatchSignBackClickListener implements View.OnClickListener {
	final CTMSBatchSignActivity activity;
	
	BatchSignBackClickListener(CTMSBatchSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.resolvePickedPaths();
	}
}
