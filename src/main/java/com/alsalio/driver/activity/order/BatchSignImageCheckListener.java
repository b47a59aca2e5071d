/*
 * Opens the photo-source chooser for a tapped batch-sign view. An image view passes its index in
 * photoViews, and any other view passes -1.
 */
package com.alsalio.driver.activity.order;

import android.view.View;
import android.widget.ImageView;

class BatchSignImageCheckListener implements View.OnClickListener {

    BatchSignImageCheckListener(BatchSignActivity activity) {
        this.activity = activity;
    }

    private final BatchSignActivity activity;

    @Override
    public void onClick(View v) {
        if (v instanceof ImageView) {
            activity.choosePhotoSource(activity.photoViews.indexOf(v));
        } else {
            // BatchSignPhotoListener reads a pickCode of -1 as a request to append a photo, not to
            // replace one.
            activity.choosePhotoSource(-1);
        }
    }

}
