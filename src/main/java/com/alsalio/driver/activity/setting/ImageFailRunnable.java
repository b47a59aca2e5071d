/*
 * Posted to the UI thread by UploadCallback when compression fails, and shows a tip that image
 * processing failed.
 */
package com.alsalio.driver.activity.setting;

class ImageFailRunnable implements Runnable {
    final UploadCallback callback;

    ImageFailRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.uploadTask.activity.showTips("图片处理失败");
    }
}
