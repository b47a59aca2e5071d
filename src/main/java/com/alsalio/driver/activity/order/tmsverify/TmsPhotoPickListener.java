/*
 * Stores a newly picked photo in the presenter and shows it on the screen.
 */
package com.alsalio.driver.activity.order.tmsverify;

import android.net.Uri;
import android.util.Pair;

import com.alsalio.normandie.ui.dialog.ImagePickerDialog;

class TmsPhotoPickListener implements ImagePickerDialog.ImagePickCallback {
    final OrderVerifyPresenter presenter;
    TmsPhotoPickListener(OrderVerifyPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onPhotoPicked(Uri imageUri, Uri thumbUri) {
        // editIndex was set by pickPhoto: -1 appends, and any other value replaces the pair at
        // that position.
        if (presenter.editIndex == -1)
            presenter.pickedImages.add(new Pair(imageUri, thumbUri));
        else
            presenter.pickedImages.set(presenter.editIndex, new Pair<>(imageUri, thumbUri));
        // The view shows the full image URI, while submit later uploads the file behind the
        // thumbnail URI.
        presenter.getView().updatePhotoView(imageUri.toString(), presenter.editIndex);
    }
}
