/*
 * Adds a picked photo both to the presenter's list and to the activity's grid.
 */
package com.alsalio.driver.activity.order.verify;

import android.net.Uri;
import android.util.Pair;

import com.alsalio.normandie.ui.dialog.ImagePickerDialog;

class PhotoPickListener implements ImagePickerDialog.ImagePickCallback {
    final OrderVerifyPresenter presenter;
    PhotoPickListener(OrderVerifyPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onPhotoPicked(Uri imageUri, Uri thumbUri) {
        presenter.pickedImages.add(new Pair(imageUri, thumbUri));
        // The grid shows the full image URI, while submit later compresses the file behind the
        // thumbnail URI.
        presenter.getView().addPhoto(imageUri.toString());
    }
}
