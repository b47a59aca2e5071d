package com.alsalio.driver.activity.order;

class OrderDetailRefreshTask implements Runnable {

    OrderDetailRefreshTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    private final OrderDetailActivity activity;

    @Override
    public void run() {
        // Redraws each section from activity.orderDetail, which must already be set.
        activity.showOrderNumber(activity.orderDetail.getOrderNumber());
        activity.showCreatedTime(activity.orderDetail.getCreated());
        activity.showProgress();
        activity.showContacts();
        activity.showBillDetail();
        activity.bindBottomView();
    }

}
