/*
 * Opens RobOrderDetailActivity for a tapped row in the appointment list, after sending a
 * broadcast. Rows that cannot be read as an order, and orders in state 400 or 401, are skipped.
 */
package com.alsalio.driver.fragment;

import android.content.Intent;
import android.view.View;

import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.driver.activity.RobOrderDetailActivity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.RecyclerListAdapter;

class AppointOrderItemClickListener implements RecyclerListAdapter.ItemClickListener {

    final MainActivityAppointOrderListFragment fragment;

    AppointOrderItemClickListener(MainActivityAppointOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sent on every tap before any check, so it goes out even when no screen opens.
        new CanvBroadcastSender(fragment.mainActivity, "canv").send();
        OrderEntity orderEntity;
        try {
            orderEntity = (OrderEntity) fragment.adapter.getItem(position);
        } catch (Exception e) {
            // Any failure reading the row, such as a failed cast, ends the tap quietly.
            return;
        }

        if (orderEntity == null || orderEntity.getState() == 400
                || orderEntity.getState() == 401) {
            return;
        }

        Intent intent = new Intent(fragment.mainActivity, RobOrderDetailActivity.class);
        intent.putExtra("order", orderEntity);
        fragment.startActivity(intent);
    }
}
