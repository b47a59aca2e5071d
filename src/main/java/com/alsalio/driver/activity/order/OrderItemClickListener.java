/*
 * Row click handler created for each row by OrderListAdapter.getView. It opens OrderDetailActivity
 * for the order bound to that row, using the adapter's QueryOrdersActivity as the starting
 * context.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.normandie.entity.order.OrderEntity;

class OrderItemClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderEntity entity;
    OrderItemClickListener(OrderListAdapter adapter, OrderEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }
    @Override
    public void onClick(View v) {
        OrderDetailActivity.start(adapter.activity, entity.getOrderid());
    }
}
