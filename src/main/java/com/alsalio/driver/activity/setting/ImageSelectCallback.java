package com.alsalio.driver.activity.setting;

import android.net.Uri;

import com.alsalio.normandie.ui.dialog.PhotoPopup;

class ImageSelectCallback implements PhotoPopup.ImagePickCallback {
    final DriverVerifyActivity activity;

    ImageSelectCallback(DriverVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(Uri fullUri, Uri uri) {
        if (this.activity.imageLeadDialog != null) {
            this.activity.imageLeadDialog.dismiss();
        }
        // selectedPicture is set by ImagePickerClickListener before the popup opens; the pick is
        // recorded under that view's id.
        this.activity.setPictureUri(this.activity.selectedPicture.getId(), uri);
        // The view update is posted to the UI thread.
        this.activity.runOnUiThread(new ImageUriRunnable(this, uri));
    }
}
