/*
 * Reacts to the "noafm" broadcast by inserting the matching order at the top of the appointment
 * order list. The broadcast carries only an order id, and the order itself is read from the shared
 * order cache. Ids already in the adapter, and ids missing from the cache, are ignored.
 */
package com.alsalio.driver.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alsalio.android.user.broadcast.KHYBroadcastReceiver;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.normandie.entity.order.OrderEntity;

class AppointOrderReceiver implements KHYBroadcastReceiver.OnReceiveListener {

    final MainActivityAppointOrderListFragment.MainActivityReceiver receiver;

    AppointOrderReceiver(MainActivityAppointOrderListFragment.MainActivityReceiver receiver) {
        this.receiver = receiver;
    }

    @TargetApi(8)
    @Override
    public void onReceive(Context context, Intent intent, String action) {
        switch (action) {
            case "noafm": {
                // If the list views are not set up yet, the broadcast is dropped.
                if (receiver.fragment.recyclerView == null || receiver.fragment.adapter == null) {
                    return;
                }
                String orderId = intent.getStringExtra("orderId");
                if (orderId != null && !receiver.fragment.adapter.containsOrder(orderId)) {
                    OrderEntity bean = OrderManager.getInstance().orderCache.get(orderId);
                    if (bean != null) {
                        // Show the new-order tip when the list is scrolled away from the top
                        if (receiver.fragment.layoutManager.findFirstVisibleItemPosition() > 0) {
                            receiver.fragment.newOrderTip.setVisibility(View.VISIBLE);
                        } else {
                            receiver.fragment.recyclerView.scrollToPosition(0);
                        }
                        // The order is inserted at index 0 after the scroll-or-tip decision, and
                        // then the load helper is given the new item count.
                        receiver.fragment.adapter.insertOrder(0, bean);
                        receiver.fragment.loadHelper.onScrollStateChanged(receiver.fragment.adapter.getItemCount());
                        // The tab switches only while the fragment is resumed; otherwise just the
                        // list is updated.
                        if (receiver.fragment.resumed)
                            receiver.fragment.mainActivity.selectDefaultTab(false);
                    }
                }
                break;
            }
        }
    }
}
