package com.alsalio.driver.activity.setting;

import com.alsalio.normandie.biz.AppContext;

class AddToGroupCameraRunnable implements Runnable {
    final AddToGroupActivity activity;

    AddToGroupCameraRunnable(AddToGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Request code 4097 for camera capture, distinct from the 4098 used for gallery selection.
        AppContext.getInstance().getPhotoManager().capturePhoto(this.activity, 4097, this.activity.photoTarget);
    }
}
