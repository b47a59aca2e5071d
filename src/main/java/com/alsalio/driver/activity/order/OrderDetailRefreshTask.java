/*
 * Runnable that pushes the loaded order into OrderDetailActivity's views in one pass. It sets the
 * header fields first, then the progress, contact, bill and bottom sections.
 */
package com.alsalio.driver.activity.order;

class OrderDetailRefreshTask implements Runnable {

    OrderDetailRefreshTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    private final OrderDetailActivity activity;

    @Override
    public void run() {
        // Redraws each section from activity.order, which must already be set.
        activity.setOrderNumber(activity.order.getOrderNumber());
        activity.setCreateTime(activity.order.getCreated());
        activity.showProgress();
        activity.showContacts();
        activity.showBillDetail();
        activity.bindBottomView();
    }

}
