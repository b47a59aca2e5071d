package com.alsalio.driver.activity;

/**
 * Shows the waiting dialog while the order is fetched.
 */
class RobWaitRunnable implements Runnable {

    RobWaitRunnable(RobOrderDetailActivity activity) {
        this.activity = activity;
    }

    final RobOrderDetailActivity activity;

    @Override
    public void run() {
        // The loading gives up after 10000 ms, which is 10 seconds.
        activity.showLoading("正在获取订单", 10000L);
    }
}
