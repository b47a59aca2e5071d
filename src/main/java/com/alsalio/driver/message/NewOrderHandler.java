/*
 * Dispatches order-state messages to OrderStateTask on TaskPool and gives that task its helpers.
 * The helpers store a message receipt, post an order AppEvent with state 4096, and show an order
 * notification that opens MyTaskActivity. All of them share the constructor's context. postEvent
 * and showOrderNotification cast that context to KDApplication, so it must be that application
 * object.
 */
package com.alsalio.driver.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.jiananda.driver.R;
import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.http.message.base.KDMessageHandler;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.driver.KDApplication;
import com.alsalio.driver.activity.order.MyTaskActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.utils.NetworkUtil;
import com.ralretia.common.bridge.pool.TaskPool;
import com.ralretia.common.util.StringUtil;

public class NewOrderHandler implements KDMessageHandler {
    Context context;

    public NewOrderHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handel(KDMessage msg) {
        TaskPool.execute(new OrderStateTask(this, msg));
    }

    /**
     * Builds an auto-cancelling notification whose tap launches intent with request code 4099.
     * showOrderNotification uses the same 4099 as its notification id, so a later order
     * notification replaces the earlier one, and FLAG_UPDATE_CURRENT refreshes its extras.
     */
    protected Notification buildNotification(Intent intent, String content, String title) {
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                4099, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setTicker("").setLargeIcon(largeIcon).setSmallIcon(R.drawable.ic_launcher_small).setContentTitle(title)
                .setContentText(content).setAutoCancel(true).setContentIntent(contentIntent);
        Notification notify = notificationBuilder.build();
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        // Content that begins with the new-order text plays the bundled raw sound on the ring
        // stream, with an empty vibration pattern. Any other content uses the system default
        // sound, vibration and lights.
        if (content.startsWith("获得一条新订单")) {
            Uri alarmSound = NetworkUtil.getRawUri(context, R.raw.sound);
            notify.sound = alarmSound;
            notify.audioStreamType = AudioManager.STREAM_RING;
            notify.vibrate = new long[]{};
        } else {
            notify.defaults = Notification.DEFAULT_ALL;
        }
        return notify;
    }

    /**
     * Skips empty messages. rKey, which is the order number passed in by OrderStateTask, goes in
     * as the third argument.
     */
    protected void sendReceipt(String msg, String rKey) {
        if (!StringUtil.isEmpty(msg)) {
            AppContext.getInstance().getMessageBiz().saveMessage(msg, 0, rKey);
        }
    }

    protected void postEvent(String orderId) {
        // A null context makes this call do nothing instead of failing on the cast.
        if (context != null) {
            AppEvent event = new AppEvent();
            event.setOrderId(orderId);
            event.setState(4096);
            ((KDApplication) context).postEvent(event);
        }
    }

    protected void showOrderNotification(String message, String msg, String orderId) {
        Intent orderIntent = new Intent(context, MyTaskActivity.class);
        Bundle data = new Bundle();
        data.putString("orderId", orderId);
        // The order id travels inside a Bundle stored under the extra key data, not as a top-level
        // extra.
        orderIntent.putExtra("data", data);
        Notification newOrderNotify = buildNotification(orderIntent, message, "");
        ((KDApplication) context).getNotificationManager().notify(4099, newOrderNotify);
        ((KDApplication) context).postEvent(new ShowTaskEvent(this));
    }
}
