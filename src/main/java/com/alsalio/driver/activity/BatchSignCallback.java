/*
 * Receives the picture compression result for the batch-sign activity. On success it hands the
 * compressed paths to an upload runnable run on the UI thread; on failure it shows a toast.
 */
package com.alsalio.driver.activity;

import com.alsalio.android.user.util.ImageUtils;

import java.util.List;

/**
 * Uploads the processed pictures, or reports the processing failure
 */
class BatchSignCallback implements ImageUtils.OnCompressListener {

    BatchSignCallback(CTMSBatchSignActivity activity) {
        this.activity = activity;
    }

    final CTMSBatchSignActivity activity;

    @Override
    public void onCompressed(final List<String> list) {
        // Results that arrive after the activity is no longer active are dropped, and its loading
        // stays as it was.
        if (activity.isActive()) {
            activity.dismissLoading();
            activity.runOnUiThread(new BatchSignUploadRunnable(this, list));
        }
    }

    @Override
    public void onCompressFailed() {
        if (activity.isActive()) {
            activity.dismissLoading();
            activity.showToast("图片处理失败");
        }
    }
}
