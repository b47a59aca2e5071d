/*
 * Opens an image viewer for one of a bill's images. On a tap, the url is normalized and written
 * into the shared list at this listener's index, and the viewer opens on that same index with the
 * whole list.
 */
package com.alsalio.android.user.widget;

import android.app.Activity;
import android.view.View;

import com.alsalio.normandie.ui.dialog.ImageViewerDialog;

import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {

    final BillDetailView owner;
    final String imageUrl;
    final List imageUrls;
    final int index;

    ImagePreviewClickListener(
            BillDetailView billDetailView,
            String imageUrl,
            List imageUrls,
            int index) {
        owner = billDetailView;
        this.imageUrl = imageUrl;
        this.imageUrls = imageUrls;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Anything that does not start with "http", including null, is set as an empty string.
        String url = (imageUrl != null && imageUrl.startsWith("http")) ? imageUrl : "";
        // This changes the list passed in, in place, so the owner's list holds the normalized url
        // afterwards; index must lie inside the list or set throws.
        imageUrls.set(index, url);

        /**
         * 弹出框
         */
        ImageViewerDialog imageViewerDialog = new ImageViewerDialog((Activity) (owner.getContext()), imageUrls, index);
        imageViewerDialog.show();
    }

}
