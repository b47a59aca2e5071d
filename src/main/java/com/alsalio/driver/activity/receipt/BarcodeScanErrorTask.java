/*
 * After a failed scan request, hides loading, shows a retry tip and closes the scan screen, unlike
 * the input screen's error task.
 */
package com.alsalio.driver.activity.receipt;

class BarcodeScanErrorTask implements Runnable {
    final BarcodeScanErrorListener owner;

    BarcodeScanErrorTask(BarcodeScanErrorListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.dismissLoading();
        owner.activity.showTips("请求失败，请再试一次");
        owner.activity.finish();
    }
}
