/*
 * Opens the photo picker: a tap on a thumbnail replaces that photo, and a tap on any other view
 * adds a new one.
 */
package com.alsalio.driver.activity.order.tmsverify;

import android.view.View;
import android.widget.ImageView;

class PhotoClickListener implements View.OnClickListener {
    final OrderVerifyTmsActivity activity;
    PhotoClickListener(OrderVerifyTmsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // An ImageView that is missing from photoViews gives indexOf -1, so it is treated as an
        // add.
        if (v instanceof ImageView)
            activity.getPresenter().pickPhoto(activity.photoViews.indexOf(v));
        else
            activity.getPresenter().pickPhoto(-1);
    }
}
