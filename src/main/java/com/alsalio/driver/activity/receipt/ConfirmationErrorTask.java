/*
 * After a failed confirmation request, hides loading and shows a retry tip, keeping the screen
 * open for another submit.
 */
package com.alsalio.driver.activity.receipt;

class ConfirmationErrorTask implements Runnable{

    final ConfirmationHttpCallback owner;

    ConfirmationErrorTask(ConfirmationHttpCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.dismissLoading();
        owner.activity.showTips("请求失败，请再试一次");
    }
}
