/*
 * Opens the image viewer dialog on a tapped thumbnail, starting at that thumbnail's index in the
 * shared URL list.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.normandie.ui.dialog.ImageViewerDialog;

import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {
    final OrderTMSDetailActivity activity;
    final String imageUrl;
    final List imageUrls;
    final int position;

    ImagePreviewClickListener(OrderTMSDetailActivity activity, String imageUrl, List imageUrls, int position) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only a value starting with "http" is kept. Null or anything else becomes an empty
        // string, and the list passed in is changed in place.
        String url = imageUrl != null && imageUrl.startsWith("http") ? imageUrl : "";
        // The entry replaces this thumbnail's own place in the passed list before the viewer opens.
        imageUrls.set(position, url);
        new ImageViewerDialog(activity, imageUrls, position).show();
    }
}
