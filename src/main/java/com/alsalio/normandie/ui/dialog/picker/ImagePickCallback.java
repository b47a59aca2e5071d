package com.alsalio.normandie.ui.dialog.picker;

import android.net.Uri;

/**
 * Receives a picked image: the picked or shot image itself and a scaled JPEG copy of it in the
 * cache folder. Implementers name the call in one of three ways; each default hands it on to the
 * next.
 */
public interface ImagePickCallback {

    default void onImagePicked(Uri image, Uri scaled) {
        onPicked(image, scaled);
    }

    default void onPicked(Uri image, Uri scaled) {
        onPhotoPicked(image, scaled);
    }

    default void onPhotoPicked(Uri image, Uri scaled) {
    }
}
