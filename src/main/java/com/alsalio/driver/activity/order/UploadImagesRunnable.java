/*
 * Starts the batch sign image upload on the UI thread. It clears the activity's uploaded URL list,
 * replaces its path list with the given images and shows a loading message. It then uploads only
 * the first path, passing the activity as receiver and index 0.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.normandie.biz.oss.OssManager;

import java.util.List;

class UploadImagesRunnable implements Runnable {
    final BatchSignUploadListener parent;
    final List images;
    UploadImagesRunnable(BatchSignUploadListener parent, List images) {
        this.parent = parent;
        this.images = images;
    }
    @Override
    public void run() {
        parent.activity.uploadedUrls.clear();
        parent.activity.imagePaths.clear();
        parent.activity.imagePaths.addAll(images);
        parent.activity.showLoading("正在上传图片...");
        // Precondition: images must hold at least one path, or get(0) throws
        // IndexOutOfBoundsException.
        OssManager.getInstance().uploadImage(parent.activity.imagePaths.get(0), parent.activity, 0);
    }
}
