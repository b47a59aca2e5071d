package com.alsalio.driver.activity.setting;

import com.alsalio.android.user.support.PhotoUtil;

import java.util.List;

class UploadCallback implements PhotoUtil.CompressCallback {
    final UploadImagesRunnable uploadTask;

    UploadCallback(UploadImagesRunnable uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onCompressed(List<String> list) {
        // Loading is dismissed on both the success and failure paths before anything is posted to
        // the UI thread.
        this.uploadTask.activity.dismissLoading();
        this.uploadTask.activity.runOnUiThread(new CompareImagesRunnable(this, list));
    }

    @Override
    public void onFailed() {
        this.uploadTask.activity.dismissLoading();
        this.uploadTask.activity.runOnUiThread(new ImageFailRunnable(this));
    }
}
