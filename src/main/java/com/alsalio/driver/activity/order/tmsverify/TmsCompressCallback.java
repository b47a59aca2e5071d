/*
 * Receives the result of compressing the receipt photos and hands the compressed paths to the
 * upload step.
 */
package com.alsalio.driver.activity.order.tmsverify;

import com.alsalio.android.user.util.ImageUtils;

import java.util.List;

class TmsCompressCallback implements ImageUtils.OnCompressListener {
    final OrderVerifyPresenter presenter;
    TmsCompressCallback(OrderVerifyPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onCompressed(List<String> compressedPaths) {
        // If the screen is no longer active, the result is dropped and no upload starts.
        if (presenter.getView().isActive()) {
            presenter.getView().dismissProgressDialog();
            // runOnUiThread makes the upload start on the main thread, whatever thread delivers
            // this callback.
            presenter.getView().runOnUiThread(new UploadPhotosTask(this, compressedPaths));
        }
    }
    @Override
    public void onCompressFailed() {
        if (presenter.getView().isActive()) {
            presenter.getView().dismissProgressDialog();
            presenter.getView().showError("图片处理失败");
        }
    }
}
