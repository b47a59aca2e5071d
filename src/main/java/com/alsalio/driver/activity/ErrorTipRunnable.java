package com.alsalio.driver.activity;

/**
 * Shows the error of a rob request, updating the order state for the listed codes
 */
class ErrorTipRunnable implements Runnable {
    ErrorTipRunnable(RushErrorHandler owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    final RushErrorHandler owner;
    final int code;
    final String message;

    @Override
    public void run() {
        // Only these codes refresh the order state before the tip. Every other code just shows the
        // message.
        if (code == 1001 ||
                code == 1002 ||
                code == 1003 ||
                code == 1004 ||
                code == 1005 ||
                code == 1009) {
            owner.activity.updateOrderState(owner.activity.order.getOrderid());
        }
        owner.activity.showTips(message);
    }
}
