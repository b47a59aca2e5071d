/*
 * Decides whether a kick-out message is meant for this device and, if so, tells the user they were
 * logged out elsewhere. Operation 1 is the only case acted on. For it, the current refresh token
 * must appear in receiverTokens and the user must be logged in; otherwise the task returns without
 * notifying or saving anything. A matching message posts a KickOutEvent, shows a notification that
 * opens LoginActivity when the message asks for one, and finally saves a receipt through
 * KickOutHandler.sendReceipt.
 */
package com.alsalio.driver.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.jiananda.driver.R;
import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.android.user.task.ElementTask;
import com.alsalio.driver.KDApplication;
import com.alsalio.normandie.biz.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

class KickOutTask extends ElementTask<KDMessage> {
    final KickOutHandler owner;

    KickOutTask(KickOutHandler handler, KDMessage element) {
        super(element);
        this.owner = handler;
    }

    @Override
    public void run() {
        try {
            // Any operation other than 1 falls to the default branch. There intent stays null and
            // rKey stays empty, so no notification is shown and sendReceipt saves nothing.
            int operation = element.getInt("");
            SimpleDateFormat sdf = new SimpleDateFormat("");
            String message = "";
            String rKey = "";
            // notifyId is both the PendingIntent request code and the notification id. A kick-out
            // replaces the default 256 with 4128.
            int notifyId = 256;
            Intent intent = null;
            switch (operation) {
                case 1:
                    JSONArray arrTokens = element.getJSONArray("receiverTokens");
                    boolean targetToken = false;
                    String refreshToken = UserSession.getRefreshToken();
                    // Linear scan that stops at the first entry equal to the stored refresh token.
                    for (int i = 0; i < arrTokens.length(); i++) {
                        if (arrTokens.getString(i).equals(refreshToken)) {
                            targetToken = true;
                            break;
                        }
                    }
                    if (targetToken && AppContext.getInstance().getUserBiz().isLoggedIn()) {
                        UserSession.getUserInfo();
                        String datetime = sdf.format(new Date());
                        message = String.format("您的账号在另一终端登录，您被迫下线 %s", datetime);
                        intent = new Intent(owner.context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The notification text itself becomes the receipt key, so sendReceipt
                        // stores exactly this message.
                        rKey = message;
                        notifyId = 4128;
                        // 推送事件
                        KickOutEvent kickOutEvent = new KickOutEvent(this);
                        ((KDApplication) owner.context).postEvent(kickOutEvent);
                        break;
                    }
                    // Reached when the token is absent or the user is not logged in. Returning
                    // here skips both the notification and the receipt.
                    return;
                default:
                    break;
            }

            // A notification needs both a kick-out intent and the message's hasNotify flag.
            // Without hasNotify the receipt is still saved.
            if (intent != null && element.hasNotify) {
                PendingIntent pendingIntent = PendingIntent.getActivity(owner.context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder notifyBuilder = new Notification.Builder(owner.context);
                notifyBuilder.setDefaults(Notification.DEFAULT_ALL).setTicker("用户状态消息").setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("")
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                Notification notify = notifyBuilder.build();
                ((KDApplication) owner.context).getNotificationManager().notify(notifyId, notify);
            }

            owner.sendReceipt(element.messageState, rKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
