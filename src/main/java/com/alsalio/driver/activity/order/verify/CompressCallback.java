/*
 * Receives the result of compressing the verification photos and passes the original and
 * compressed paths on to SubmitRunnable.
 */
package com.alsalio.driver.activity.order.verify;

import com.alsalio.android.user.util.ImageUtils;

import java.util.List;

class CompressCallback implements ImageUtils.OnCompressListener {
    final OrderVerifyPresenter presenter;
    /**
     * Kept so SubmitRunnable can compare each compressed path with its original by index.
     */
    final List originalPaths;
    final String orderId;
    /**
     * compressAndSubmit passes the addressId from submit into this field. SubmitRunnable passes it
     * to verifyOrder as the second argument.
     */
    final int tmsDriverId;
    CompressCallback(OrderVerifyPresenter presenter, List originalPaths, String orderId, int tmsDriverId) {
        this.presenter = presenter;
        this.originalPaths = originalPaths;
        this.orderId = orderId;
        this.tmsDriverId = tmsDriverId;
    }
    @Override
    public void onCompressed(List<String> compressedPaths) {
        // If the screen is no longer active, the result is dropped and nothing is submitted.
        if (presenter.getView().isActive()) {
            presenter.getView().dismissProgressDialog();
            presenter.getView().runOnUiThread(new SubmitRunnable(this, compressedPaths));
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
