/*
 * Runs after the avatar picker returns. It shows the result image in the header view at once, then
 * uploads the file at the result Uri's path.
 */
package com.alsalio.driver.activity;

import android.net.Uri;

import com.alsalio.normandie.ui.dialog.picker.ImagePickCallback;

class ImagePickedListener implements ImagePickCallback {
    final DriverDetailActivity activity;

    ImagePickedListener(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onImagePicked(Uri origUri, Uri resultUri) {
        this.activity.headerImage.setImageURI(resultUri);
        this.activity.uploadAvatar(resultUri.getPath());
    }

}
