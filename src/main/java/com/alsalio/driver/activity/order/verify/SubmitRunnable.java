/*
 * Submits compressed verification photos on the UI thread, and records which compressed files were
 * newly created so they can be deleted afterwards.
 */
package com.alsalio.driver.activity.order.verify;

import com.alsalio.normandie.biz.AppContext;

import java.util.ArrayList;
import java.util.List;

class SubmitRunnable implements Runnable {
    final CompressCallback callback;
    final List compressedPaths;
    SubmitRunnable(CompressCallback callback, List compressedPaths) {
        this.callback = callback;
        this.compressedPaths = compressedPaths;
    }
    @Override
    public void run() {
        // The list is reused across submissions and cleared here, so only this run's files are
        // tracked.
        if (callback.presenter.changedPaths == null)
            callback.presenter.changedPaths = new ArrayList();
        else
            callback.presenter.changedPaths.clear();

        // 记录压缩后新生成的文件，提交结束后删除
        for (int i = 0; i < compressedPaths.size(); i++) {
            // Paths are compared by index. With originals [a, b] and compressed [a, c], only c is
            // recorded, so the unchanged original a is never deleted.
            if (!((String) callback.originalPaths.get(i)).equals(compressedPaths.get(i)))
                callback.presenter.changedPaths.add((String) compressedPaths.get(i));
        }

        callback.presenter.getView().showLoadingDialog("正在提交验证...");
        // In edit mode, the photos go to uploadReceipt with the detail entity's driver id and
        // request code 4133. Otherwise they go to verifyOrder with an empty auth code and request
        // code 4132.
        if(!callback.presenter.editMode) {
            AppContext.getInstance().getOrderManager().verifyOrder(callback.orderId, callback.tmsDriverId, compressedPaths, "", callback.presenter, 4132);
        }else{
            AppContext.getInstance().getOrderManager().uploadReceipt(String.valueOf(callback.presenter.detailEntity.tmsDriverId), callback.orderId, 0,
                                                compressedPaths, callback.presenter, 4133);
        }
    }
}
