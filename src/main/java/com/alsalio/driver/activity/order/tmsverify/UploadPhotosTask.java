/*
 * Starts the chained upload of compressed receipt photos.
 */
package com.alsalio.driver.activity.order.tmsverify;

import com.alsalio.normandie.biz.oss.OssManager;

import java.util.List;

class UploadPhotosTask implements Runnable {
    final TmsCompressCallback callback;
    final List paths;
    UploadPhotosTask(TmsCompressCallback callback, List paths) {
        this.callback = callback;
        this.paths = paths;
    }
    @Override
    public void run() {
        // Both lists are reset so that a repeated submission starts from an empty state.
        callback.presenter.uploadedUrls.clear();
        callback.presenter.uploadPaths.clear();
        callback.presenter.uploadPaths.addAll(paths);

        callback.presenter.getView().showLoadingDialog("正在上传图片...");
        // Uploads index 0 with request code 0. The presenter's onSuccess then uploads each
        // following index.
        OssManager.getInstance().uploadImage(callback.presenter.uploadPaths.get(0), callback.presenter, 0);
    }
}
