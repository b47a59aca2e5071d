package com.alsalio.normandie.ui.dialog;

import android.view.View;

/**
 * Starts the camera or the gallery for the dialog, or only closes it (request 0).
 */
class PickClick implements View.OnClickListener {
    final ImagePickDialog dialog;
    final int request;

    PickClick(ImagePickDialog dialog, int request) {
        this.dialog = dialog;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        dialog.pick(request);
    }
}
