/*
 * Opens a tapped order from the batch detail list. It pads the order's address list when it has
 * one entry or none, registers the order with the order manager, then routes by substate to the
 * fast publish screen or the order detail screen.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsalio.driver.activity.order.FastPublishActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter.ItemClickListener;

class OrderItemClickListener implements ItemClickListener {
    final CTMSBatchOrderDetailList activity;

    OrderItemClickListener(CTMSBatchOrderDetailList outer) {
        this.activity = outer;
    }

    @Override
    public void onItemClick(View view, int position) {
        OrderEntity order = this.activity.adapter.getItem(position);
        int addrSize = order.getAddressList().size();
        // Make sure the order carries at least two addresses
        if (addrSize <= 1) {
            // The padding entry is a bare AddressEntity with id 1. One existing address becomes
            // two; an empty list becomes one. getAddressList must return a mutable, non-null list,
            // since it is sized and appended in place.
            AddressEntity addr = new AddressEntity();
            addr.setId(1);
            order.getAddressList().add(addr);
        }

        // The padded order is given to the order manager before either screen starts, so the model
        // is updated even on the detail path, which passes only the id.
        AppContext.getInstance().getOrderManager().updateOrderModel(order);
        int substate = order.getOrderSubstate();
        // For example, substate 1000 or 1001 sends the whole order as a Serializable in a Bundle
        // under "data" to FastPublishActivity. Any other substate passes just the order id to
        // OrderDetailActivity, started for result with request code 1000.
        if (substate != 1001 && substate != 1000) {
            Intent intent = new Intent(this.activity, OrderDetailActivity.class);
            intent.putExtra("orderId", order.getOrderid());
            this.activity.startActivityForResult(intent, 1000);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", order);
            Intent intent = new Intent(this.activity, FastPublishActivity.class);
            intent.putExtra("data", bundle);
            this.activity.startActivity(intent);
        }
    }
}
