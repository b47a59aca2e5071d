/*
 * Asks the batch-sign activity for a photo for the clicked slot.
 */
package com.alsalio.driver.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Click listener for image clicking
 */
class ImageClickListener implements View.OnClickListener {

    ImageClickListener(CTMSBatchSignActivity activity) {
        this.activity = activity;
    }

    final CTMSBatchSignActivity activity;

    @Override
    public void onClick(View view) {
        // An ImageView passes its position in picViews; any other view passes -1. indexOf also
        // gives -1 for an ImageView that is not in the list.
        if (view instanceof ImageView) {
            activity.requestPhoto(activity.picViews.indexOf(view));
        } else {
            activity.requestPhoto(-1);
        }
    }
}
