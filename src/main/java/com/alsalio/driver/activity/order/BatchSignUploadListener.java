package com.alsalio.driver.activity.order;

import com.alsalio.android.user.support.ImageUploader;

import java.util.List;

class BatchSignUploadListener implements ImageUploader.ImageUploadCallback {

    BatchSignUploadListener(BatchSignActivity activity) {
        this.activity = activity;
    }

    final BatchSignActivity activity;

    @Override
    public void onUploaded(final List<String> images) {
        // Each callback checks isAlive first, so nothing touches an activity that is gone.
        if (activity.isAlive()) {
            activity.hideLoading();
            // The URLs are applied on the UI thread.
            activity.runOnUiThread(new UploadImagesRunnable(this, images));
        }
    }

    @Override
    public void onUploadFailed() {
        if (activity.isAlive()) {
            activity.hideLoading();
            activity.showMessage("图片处理失败");
        }
    }

}
