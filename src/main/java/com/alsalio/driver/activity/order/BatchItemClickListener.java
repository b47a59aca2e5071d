/*
 * Opens the long-haul order detail screen for the order tapped in the batch list, passing that
 * order as the "tmsOrder" extra.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.order.longhaul.detail.LongOrderDetailActivity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.ui.widget.newlist.NewListAdapter;

class BatchItemClickListener implements NewListAdapter.ItemClickListener {
    final MyTMSTaskBatchListActivity activity;

    BatchItemClickListener(MyTMSTaskBatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, final int position) {
        // The adapter position indexes straight into allotInfo.orders, so the shown rows must stay
        // in the same order as that list.
        OrderDetailEntity entity = activity.allotInfo.orders.get(position);
        activity.startActivity(new Intent(activity, LongOrderDetailActivity.class)
                .putExtra("tmsOrder", entity));
    }
}
