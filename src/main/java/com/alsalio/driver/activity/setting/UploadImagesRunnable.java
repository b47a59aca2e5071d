/*
 * Starts compressing the image paths in list. UploadCallback receives the result and keeps this
 * runnable, so later steps can reach the activity and the original paths.
 */
package com.alsalio.driver.activity.setting;

import com.alsalio.android.user.util.ImageUtils;

import java.util.List;

class UploadImagesRunnable implements Runnable {
    final DriverVerifyActivity activity;
    final List list;

    UploadImagesRunnable(DriverVerifyActivity activity, List list){
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        ImageUtils.compress(this.list, new UploadCallback(this));
    }
}
