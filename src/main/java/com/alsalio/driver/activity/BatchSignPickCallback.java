/*
 * Receives the result of the image pick dialog and records it in the batch-sign activity at the
 * slot chosen by selectedIndex. Each entry pairs the picked file with its tailored copy.
 */
package com.alsalio.driver.activity;

import android.net.Uri;
import android.util.Pair;

import com.alsalio.normandie.ui.dialog.ImagePickDialog;

class BatchSignPickCallback implements ImagePickDialog.ImagePickCallback {
	final CTMSBatchSignActivity activity;
	
	BatchSignPickCallback(CTMSBatchSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImagePicked(Uri file, Uri tailored) {
		// -1 appends a new picture, any other index replaces the one at that position
		if (activity.selectedIndex == -1) {
			activity.pickedUris.add(new Pair<Uri, Uri>(file, tailored));
		} else {
			// selectedIndex must be a valid position in pickedUris here, otherwise set throws.
			activity.pickedUris.set(activity.selectedIndex, new Pair<Uri, Uri>(file, tailored));
		}

		// The preview receives only the original file's URI, with the same index, so an add (-1)
		// and a replace update the view in the same way.
		activity.setPic(file.toString(), activity.selectedIndex);
	}
}
