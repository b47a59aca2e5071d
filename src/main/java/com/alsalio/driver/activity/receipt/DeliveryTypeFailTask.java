/*
 * After a failed delivery type request, hides loading and shows a retry tip; the screen stays
 * open.
 */
package com.alsalio.driver.activity.receipt;

class DeliveryTypeFailTask implements Runnable {
    final DeliveryTypeCallback owner;

    DeliveryTypeFailTask(DeliveryTypeCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.dismissLoading();
        owner.activity.showTips("请求失败，请再试一次");
    }
}
