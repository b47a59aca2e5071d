/*
 * If the take-order layout is still clickable, this sets the order to state 20 and dispatches it.
 * Once taking or cancelling has disabled the layout, it does nothing.
 */
package com.alsalio.driver.activity.order;

class SetOrderCanceledRunnable implements Runnable {
    final SystemSendOrderActivity activity;
    SetOrderCanceledRunnable(SystemSendOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.sendLayout.isClickable()) {
            activity.order.setState(20);
            activity.dispatchOrder(activity.order);
        }
    }
}
