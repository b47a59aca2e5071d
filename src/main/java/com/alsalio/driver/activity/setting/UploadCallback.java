/*
 * Receives the ImageUtils compression result for an UploadImagesRunnable. Both outcomes dismiss
 * loading first, then hand off to the UI thread: CompareImagesRunnable with the compressed paths
 * on success, or ImageFailRunnable on failure.
 */
package com.alsalio.driver.activity.setting;

import com.alsalio.android.user.util.ImageUtils;

import java.util.List;

class UploadCallback implements ImageUtils.OnCompressListener {
    final UploadImagesRunnable uploadTask;

    UploadCallback(UploadImagesRunnable uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onCompressed(List<String> list) {
        this.uploadTask.activity.dismissLoading();
        this.uploadTask.activity.runOnUiThread(new CompareImagesRunnable(this, list));
    }

    @Override
    public void onCompressFailed() {
        this.uploadTask.activity.dismissLoading();
        this.uploadTask.activity.runOnUiThread(new ImageFailRunnable(this));
    }
}
