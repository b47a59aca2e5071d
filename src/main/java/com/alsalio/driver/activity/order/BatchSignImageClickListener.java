/*
 * Starts photo selection for batch signing. A tapped image passes its slot index in photoViews,
 * and a tap on any other view passes -1 instead.
 */
package com.alsalio.driver.activity.order;

import android.view.View;
import android.widget.ImageView;

class BatchSignImageClickListener implements View.OnClickListener {

    BatchSignImageClickListener(BatchSignActivity activity) {
        this.activity = activity;
    }

    private final BatchSignActivity activity;

    @Override
    public void onClick(View v) {
        // Only image views have an index in photoViews to pass.
        if (v instanceof ImageView) {
            activity.choosePhotoSource(activity.photoViews.indexOf(v));
        } else {
            activity.choosePhotoSource(-1);
        }
    }

}
