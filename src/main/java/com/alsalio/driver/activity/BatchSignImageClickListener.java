/*
 * Turns a tap into a photo request for the batch-sign activity: a tapped picture asks to replace
 * that slot, anything else asks to add a new one.
 */
package com.alsalio.driver.activity;

import android.view.View;
import android.widget.ImageView;

class BatchSignImageClickListener implements View.OnClickListener {
	final CTMSBatchSignActivity activity;
	
	BatchSignImageClickListener(CTMSBatchSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// indexOf also yields -1 for an ImageView missing from picViews, so such a tap is treated
		// like the add button.
		if (view instanceof ImageView) {
			activity.requestPhoto(activity.picViews.indexOf(view));
		} else {
			activity.requestPhoto(-1);
		}
	}
}
