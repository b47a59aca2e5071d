/*
 * Query callback for an order that is not yet stored locally. Once the order loads, it shows the
 * new-order notification for the remembered order id through the owning task's handler. Failures
 * are ignored.
 */
package com.alsalio.driver.message;

import com.alsalio.normandie.biz.order.handler.OrderQueryHandler;
import com.alsalio.normandie.entity.order.OrderEntity;

class OrderCallback extends OrderQueryHandler {
    final OrderStateTask owner;
    final String orderId;

    OrderCallback(OrderStateTask handler, String orderId) {
        this.owner = handler;
        this.orderId = orderId;
    }

    @Override
    public void onOrderLoaded(OrderEntity entity) {
        owner.handler.showOrderNotification("获得一条新订单", "", orderId);
    }

    @Override
    public void onException(Exception exp) {
    }
}
