package com.alsalio.driver.activity.setting;

import android.view.View;

import com.alsalio.normandie.biz.AppContext;

class AddToGroupPhotoClickListener implements View.OnClickListener {
    final AddToGroupActivity activity;

    AddToGroupPhotoClickListener(AddToGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Request code 4098 for gallery selection, distinct from the 4097 used for camera capture.
        AppContext.getInstance().getPhotoManager().selectPhoto(this.activity, 4098, this.activity.photoTarget, true);
    }
}
