/*
 * Stores a picked image as a pair of picked and output URIs. It appends the pair when pickCode is
 * -1, replaces slot pickCode otherwise, and then updates that slot's view.
 */
package com.alsalio.driver.activity.order;

import android.net.Uri;
import android.util.Pair;

import com.alsalio.normandie.ui.dialog.PhotoPickDialog;

class BatchSignPhotoListener implements PhotoPickDialog.ImagePickCallback {

    BatchSignPhotoListener(BatchSignActivity activity) {
        this.activity = activity;
    }

    private final BatchSignActivity activity;

    @Override
    public void onPicked(Uri selectedImage, Uri outputFile) {
        if (activity.pickCode == -1) {
            activity.photoUriPairs.add(new Pair<Uri, Uri>(selectedImage, outputFile));
        } else {
            // set needs pickCode to be an existing index, for example 0 to 2 when three photos are
            // held; any other value throws.
            activity.photoUriPairs.set(activity.pickCode, new Pair<Uri, Uri>(selectedImage,
                    outputFile));
        }
        // The view is given the picked image's URI, not the output file's URI.
        activity.updatePhoto(selectedImage.toString(), activity.pickCode);
    }

}
