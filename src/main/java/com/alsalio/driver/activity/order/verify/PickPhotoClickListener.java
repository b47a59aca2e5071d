/*
 * Opens the photo picker from the upload area, subject to the presenter's four-photo cap.
 */
package com.alsalio.driver.activity.order.verify;

import android.view.View;

class PickPhotoClickListener implements View.OnClickListener {
    final OrderVerifyActivity activity;
    PickPhotoClickListener(OrderVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getPresenter().pickPhoto();
    }
}
