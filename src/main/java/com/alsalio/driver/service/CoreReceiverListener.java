/*
 * Reacts to broadcasts delivered through MainService's CoreServiceReceiver by acting on the owning
 * service. One action turns a cached order into a new-order notification, another silences every
 * alert, and a third stops the service. Every call returns at once after the service has been
 * destroyed, because its telephony, audio and player fields are released by then.
 */
package com.alsalio.driver.service;

import android.content.Context;
import android.content.Intent;

import com.alsalio.android.user.broadcast.KHYBroadcastReceiver;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.normandie.entity.order.OrderEntity;

class CoreReceiverListener implements KHYBroadcastReceiver.OnReceiveListener {
    final MainService.CoreServiceReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        if (receiver.service.destroyed)
            return;
        if (action.equals("nonvcotif")) {
            String dialogData = intent.getStringExtra("orderId");
            OrderEntity orderEntity = OrderManager.getInstance().orderCache.get(dialogData);
            // An order id missing from the cache ends the call with no notification and no log
            // entry.
            if (orderEntity == null) {
                return;
            }
            FileLogger.getInstance().info(receiver.service.tag2, "普通订单");
            receiver.service.showNewOrderNotification(orderEntity);
        } else if (action.equals("canv")) {
            receiver.service.pushClient.stopAll();
        }
        if (action.equals("losc")) {
            receiver.service.stopSelf();
        }
    }

    CoreReceiverListener(MainService.CoreServiceReceiver coreserv) {
        this.receiver = coreserv;
    }
}
