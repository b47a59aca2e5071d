/*
 * Takes the result of compressing batch-sign images. On success it hides loading and hands the
 * compressed paths to UploadImagesRunnable on the UI thread. On failure it shows an error.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.android.user.util.ImageUtils;

import java.util.List;

class BatchSignUploadListener implements ImageUtils.OnCompressListener {

    BatchSignUploadListener(BatchSignActivity activity) {
        this.activity = activity;
    }

    final BatchSignActivity activity;

    @Override
    public void onCompressed(final List<String> images) {
        // When the activity is not active, the result is dropped without touching the UI.
        if (activity.isActive()) {
            activity.hideLoading();
            activity.runOnUiThread(new UploadImagesRunnable(this, images));
        }
    }

    @Override
    public void onCompressFailed() {
        if (activity.isActive()) {
            activity.hideLoading();
            // The message says that image processing failed.
            activity.showMessage("图片处理失败");
        }
    }

}
