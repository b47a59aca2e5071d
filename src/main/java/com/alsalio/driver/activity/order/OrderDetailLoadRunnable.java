/*
 * Shows OrderDetailActivity's loading view with a message saying the order information is being
 * fetched.
 */
package com.alsalio.driver.activity.order;

class OrderDetailLoadRunnable implements Runnable {

    OrderDetailLoadRunnable(OrderDetailActivity activity) {
        this.activity = activity;
    }

    private final OrderDetailActivity activity;

    @Override
    public void run() {
        activity.showLoading("获取订单信息");
    }

}
