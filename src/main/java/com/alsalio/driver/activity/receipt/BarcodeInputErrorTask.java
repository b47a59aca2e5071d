/*
 * After a failed upload, hides loading and shows a retry tip, leaving the input screen open for
 * another try.
 */
package com.alsalio.driver.activity.receipt;

class BarcodeInputErrorTask implements Runnable {
    final BarcodeInputErrorListener owner;

    BarcodeInputErrorTask(BarcodeInputErrorListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.dismissLoading();
        owner.activity.showTips("请求失败，请再试一次");
    }
}
