/*
 * Turns a notice message into an app event and a system notification. The type picks the ticker
 * text; types 1, 3, 10001 and 10002 also post an AppEvent with state 4096 to KDApplication, while
 * type 2 only sets the text. When the message asks for it, one maximum-priority notification that
 * opens MainActivity is shown.
 */
package com.alsalio.driver.message;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.jiananda.driver.R;
import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.http.message.base.KDMessageHandler;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.driver.KDApplication;
import com.alsalio.driver.activity.MainActivity;

public class NoticeMessageHandler implements KDMessageHandler {

    private Application application;

    /**
     * Must be given the KDApplication instance, since handel casts it to post events and to reach
     * the notification manager.
     */
    public NoticeMessageHandler(Application application) {
        this.application = application;
    }

    @Override
    public void handel(KDMessage message) {
        String noticeMsg = message.optString("message");
        int type = message.optInt("type");
        // Unknown types keep this empty ticker and title but still notify when hasNotify is set.
        String tickerText = "";

        if (type == 1) {
            AppEvent event = new AppEvent();
            event.setState(4096);
            ((KDApplication) application).postEvent(event);
            tickerText = "您有新的批次任务";
        } else if (type == 2) {
            tickerText = "已发车";
        } else if (type == 3) {
            AppEvent event = new AppEvent();
            event.setState(4096);
            ((KDApplication) application).postEvent(event);
            tickerText = "一个批次任务已到站";
        } else if (type == 10001) {
            AppEvent event = new AppEvent();
            event.setState(4096);
            ((KDApplication) application).postEvent(event);
            tickerText = "您有新的订单任务";
        } else if (type == 10002) {
            AppEvent event = new AppEvent();
            event.setState(4096);
            ((KDApplication) application).postEvent(event);
            tickerText = "一个任务已完成";
        }

        int icon = R.drawable.ic_launcher_small;
        Intent intent = new Intent(application, MainActivity.class);
        // The pending intent is built for every message, even when no notification follows.
        // FLAG_UPDATE_CURRENT keeps one shared pending intent for request code 0x10001.
        PendingIntent pendingIntent = PendingIntent.getActivity(application,
                0x10001, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (message.hasNotify) {
            Bitmap largeIcon = BitmapFactory.decodeResource(application.getResources(),
                    R.drawable.ic_launcher);
            // The fixed id 0x10001 means each new notice replaces the previous one rather than
            // stacking.
            Notification notification = new NotificationCompat.Builder(application)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setTicker(tickerText)
                    .setLargeIcon(largeIcon).setSmallIcon(icon).setContentTitle(tickerText)
                    .setContentText(noticeMsg)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent).build();

            ((KDApplication) application).getNotificationManager().notify(0x10001, notification);
        }
    }
}
