package com.alsalio.driver.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.alsalio.android.user.broadcast.KHYBroadcastReceiver;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.normandie.entity.order.OrderEntity;

/**
 * "rlrorlst" reloads the order list, and "nofm" inserts a pushed order at the top. Any other
 * action is ignored.
 */
class MainActivityReceiverCallback implements KHYBroadcastReceiver.OnReceiveListener {

    final MainActivityOrderListFragment.MainActivityReceiver receiver;

    MainActivityReceiverCallback(MainActivityOrderListFragment.MainActivityReceiver receiver) {
        this.receiver = receiver;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void onReceive(Context context, Intent intent, String action) {
        switch (action){
            case "rlrorlst":
                receiver.fragment.refreshOrderList();
                break;
            case "nofm":
                // A push that arrives before the list views exist is dropped.
                if (receiver.fragment.recyclerView == null || receiver.fragment.adapter == null) return;
                //移除掉重复的订单推送消息
                String orderId = intent.getStringExtra("orderId");
                // Orders already in the list, or missing from the order cache, are skipped, so a
                // repeated push adds its row only once.
                if (orderId != null && !receiver.fragment.adapter.containsOrder(orderId)) {
                    OrderEntity orderEntity = OrderManager.getInstance().orderCache.get(orderId);
                    if (orderEntity != null) {
                        // When findFirstVisibleItemPosition() is above 0 the new-order tip is shown instead of moving the
                        // list; otherwise the list moves with a(0) first.
                        if (receiver.fragment.layoutManager.findFirstVisibleItemPosition() > 0) {
                            receiver.fragment.newOrderTip.setVisibility(View.VISIBLE);
                        } else {
                            receiver.fragment.recyclerView.scrollToPosition(0);
                        }
                        receiver.fragment.adapter.insertOrder(0, orderEntity);
                        // While the fragment is resumed, the tab of the new order gets its red dot unless it is the page shown.
                        if (receiver.fragment.resumed) {
                            receiver.fragment.mainActivity.selectDefaultTab(false);
                        }
                    }
                }
                break;
        }
    }
}
