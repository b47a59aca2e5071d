/*
 * Replaces the activity's image paths with the compressed list and starts uploading the first one
 * while a loading message is shown.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.oss.OssManager;

import java.util.List;

/**
 * Runnable for Upload Batch Sign Pictures
 */
class BatchSignUploadRunnable implements Runnable {

    BatchSignUploadRunnable(BatchSignCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    final BatchSignCallback owner;
    final List list;

    @Override
    public void run() {
        // Both path lists are cleared before the new list is added, so imagePaths holds exactly
        // the compressed results.
        owner.activity.compressedPaths.clear();
        owner.activity.imagePaths.clear();
        // With an empty list, the get(0) below throws IndexOutOfBoundsException.
        owner.activity.imagePaths.addAll(list);
        owner.activity.showLoading("正在上传图片...");
        // Uploads the first picture; index 0
        OssManager.getInstance().uploadImage(owner.activity.imagePaths.get(0), owner.activity, 0);
    }
}
