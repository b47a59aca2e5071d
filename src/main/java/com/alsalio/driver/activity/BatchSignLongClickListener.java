/*
 * Offers a one-item delete dialog when a picture on the batch-sign screen is long-pressed, handing
 * the pressed view to RemoveImageClickListener.
 */
package com.alsalio.driver.activity;

import android.app.AlertDialog;
import android.view.View;

class BatchSignLongClickListener implements View.OnLongClickListener {
	final CTMSBatchSignActivity activity;
	
	BatchSignLongClickListener(CTMSBatchSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View view) {
		new AlertDialog.Builder(activity)
        .setItems(new String[] {"删除"}, new RemoveImageClickListener(this, view))
        .create()
        .show();
		
		// Returning true consumes the long press, so the view's ordinary click listener does not
		// also fire.
		return true;
	}
}
