/*
 * Processes a pushed user-state message for ReceiptHandler. For op 1 it checks whether this
 * device's session token is among the message's receiverTokens. If it is and the driver is logged
 * in, the task clears the session and login state, posts a ForceLogoutEvent and, when the message
 * asks for it, shows a notification that opens LoginActivity. It then sends a receipt with the
 * notice text through the owner. Other op values send a receipt with empty text, while an
 * untargeted op 1 message or a JSONException ends without a receipt.
 */
package com.alsalio.driver.message;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jiananda.driver.R;
import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.android.user.task.ElementTask;
import com.alsalio.driver.KDApplication;
import com.alsalio.normandie.biz.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

class ForceLogoutTask extends ElementTask<KDMessage> {
    final ReceiptHandler owner;

    ForceLogoutTask(ReceiptHandler owner, KDMessage msg) {
        super(msg);
        this.owner = owner;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void run() {
        try {
            // 处理用户状态变化
            int op = element.getInt("op");

            // Defaults: empty text and no target activity, so ops other than 1 show no
            // notification.
            String text = "";
            int notificationId = 0;
            Intent targetActivity = null;
            String title = "";
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");

            switch (op) {
                // op:1,被迫下线
                case 1:
                    // Any one token equal to the session token marks this device for logout; a
                    // missing receiverTokens key throws JSONException.
                    JSONArray tokens = element.getJSONArray("receiverTokens");
                    String myToken = UserSession.getToken();
                    boolean offline = false;
                    for (int i = 0; i < tokens.length(); i++) {
                        String t = tokens.getString(i);
                        if (t.equals(myToken)) {
                            offline = true;
                            break;
                        }
                    }

                    // Returns before the receipt when this device is not targeted or no driver is
                    // logged in.
                    if (!offline || !AppContext.getInstance().getDriverModule().isLoggedIn()) {
                        return;
                    }
                    // Session and login state are cleared first, so the app is already logged out
                    // when ForceLogoutEvent is posted.
                    UserSession.clear();
                    AppContext.getInstance().clearLoginState();

                    title = "被迫下线";
                    // Fixed id: a later force-logout notice replaces the earlier one, and the same
                    // value is the PendingIntent request code.
                    notificationId = 0x1020;
                    text = String.format("您的账号在另一终端登录，您被迫下线 %s", sdf.format(new Date()));
                    FileLogger.getInstance().info(title, text);

                    targetActivity = new Intent(owner.context, LoginActivity.class);
                    // setFlags replaces any other flags on the intent.
                    targetActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // 抛出事件
                    ((KDApplication) owner.context).postEvent(new ForceLogoutEvent(this));
                    break;
            }
            // 需要发送Notification
            if (targetActivity != null && element.hasNotify) {
                // FLAG_UPDATE_CURRENT makes a repeated notice reuse the existing PendingIntent
                // with the new intent's extras.
                PendingIntent contentIntent = PendingIntent.getActivity(owner.context,
                        notificationId, targetActivity, PendingIntent.FLAG_UPDATE_CURRENT);
                // 用户上线/线下消息
                Bitmap icon = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.ic_launcher);
                // setDefaults(-1) enables all defaults: sound, vibration and lights.
                Notification notification = new NotificationCompat.Builder(owner.context)
                        .setDefaults(-1)
                        .setTicker("用户状态消息").setLargeIcon(icon).setSmallIcon(R.drawable.ic_launcher_small)
                        .setContentTitle(title).setContentText(text).setAutoCancel(true).setContentIntent(contentIntent)
                        .build();
                ((KDApplication) owner.context).getNotificationManager().notify(notificationId,
                        notification);
            }
            // 发送回执
            owner.sendReceipt(element.messageId, element.messageState, text);
        } catch (JSONException e) {
            // A malformed message is only printed, and no receipt is sent.
            e.printStackTrace();
        }
    }

}
