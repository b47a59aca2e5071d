/*
 * Opens RobOrderDetailActivity for a tapped order, passing the OrderEntity as the "order" extra. A
 * "canv" broadcast with no extras goes out first, on every tap, even when no activity opens.
 */
package com.alsalio.driver.fragment;

import android.content.Intent;
import android.view.View;

import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.driver.activity.RobOrderDetailActivity;
import com.alsalio.normandie.entity.order.OrderEntity;

class OrderItemClickListener implements com.alsalio.normandie.ui.widget.newlist.BaseListAdapter.ItemClickListener {

    final MainActivityOrderListFragment fragment;

    OrderItemClickListener(final MainActivityOrderListFragment mainactivityorderlistfragment) {
        super();
        fragment = mainactivityorderlistfragment;
    }

    @Override
    public void onItemClick(final View view, final int position) {
        CanvBroadcastSender sender = new CanvBroadcastSender(fragment.mainActivity, "canv");
        sender.send();
        OrderEntity orderEntity = null;
        // Any exception from getItem or from the cast, such as a non-order item, ends the click
        // silently, and so does a null item.
        try {
            orderEntity = (OrderEntity) fragment.adapter.getItem(position);
        } catch (Exception e) {
            return;
        }
        if (orderEntity == null) {
            return;
        }
        // Orders in state 400 or 401, which bindOrderView draws as disabled, do nothing when
        // tapped.
        if (orderEntity.getState() != 400 && orderEntity.getState() != 401) {
            Intent intent = new Intent(fragment.mainActivity, RobOrderDetailActivity.class);
            intent.putExtra("order", orderEntity);
            fragment.startActivity(intent);
        } else {
            return;
        }
    }
}
