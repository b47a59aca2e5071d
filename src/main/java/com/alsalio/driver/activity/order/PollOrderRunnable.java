/*
 * While the take-order layout is still clickable, meaning it has not yet been disabled by taking
 * or cancelling, this asks SystemSendOrderActivity to schedule its countdown again.
 */
package com.alsalio.driver.activity.order;

class PollOrderRunnable implements Runnable {
    final SystemSendOrderActivity activity;
    PollOrderRunnable(SystemSendOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.sendLayout.isClickable()) {
            activity.scheduleCountdown();
        }
    }
}
