/*
 * Opens the detail screen for a tapped history item. The screen is chosen by the item's location
 * type and started for a result with request code 1000.
 */
package com.alsalio.driver.fragment;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.driver.activity.order.OrderTMSDetailActivity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;

class HistoryTaskItemClickListener implements BaseRecyclerAdapter.ItemClickListener {

    final HistoryTaskFragment fragment;

    HistoryTaskItemClickListener(HistoryTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The adapter item is cast to OrderDetailEntity, so the adapter must hold only that type.
        OrderDetailEntity bean = (OrderDetailEntity) fragment.adapter.getItem(position);
        // Type 1 passes only the order id, type 2 passes the whole item, and any other type opens
        // nothing.
        if (bean.locationType == 1) {
            Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderId", bean.mOrderEntity.getOrderid());
            fragment.startActivityForResult(intent, 1000);
        } else if (bean.locationType == 2) {
            Intent intent = new Intent(fragment.getActivity(), OrderTMSDetailActivity.class);
            intent.putExtra("order", bean);
            fragment.startActivityForResult(intent, 1000);
        }
    }
}
