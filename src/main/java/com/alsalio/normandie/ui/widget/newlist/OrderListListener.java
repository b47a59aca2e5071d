package com.alsalio.normandie.ui.widget.newlist;

import com.alsalio.normandie.entity.order.OrderEntity;

import java.util.List;

/**
 * Receives the orders a list load produced.
 */
public interface OrderListListener {

    void onDataLoaded(List<OrderEntity> orders);
}
