/*
 * Turns one group message into a notification and a stored message. run reads op, groupId and the
 * content field, which is itself a JSON string that is parsed again. The switch then picks a
 * title, summary, stored text, notification id and target intent for each op. A notification is
 * posted only when an intent was chosen and the message asks for one, and saveNotice runs
 * afterwards for every message that parsed. Any JSONException, such as a missing op, groupId,
 * content or gid, skips the rest of the task, so neither a notification nor a stored message
 * appears.
 */
package com.alsalio.driver.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.jiananda.driver.R;
import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.user.activity.message.MessageCenterActivity;
import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.android.user.task.ElementTask;
import com.alsalio.android.user.support.LinkFormatter;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.driver.KDApplication;
import com.alsalio.driver.activity.setting.AddToGroupActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class GroupNoticeTask extends ElementTask<KDMessage> {

    final GroupMessageHandler groupHandler;

    GroupNoticeTask(GroupMessageHandler groupHandler, KDMessage message) {
        super(message);
        this.groupHandler = groupHandler;
    }

    @Override
    public void run() {
        try {
            int op = element.getInt("op");
            String groupId = element.getString("groupId");

            String contentString = element.getString("content");
            // content arrives as a string, so it is parsed separately; a string that is not JSON
            // throws and ends the task.
            JSONObject content = new JSONObject(contentString);

            // The notification id is also used as the PendingIntent request code. Ops 5 and 6 keep
            // this default, so a later notice from either replaces the other's notification.
            int id = 0x1013;
            String logtitle = "";
            String logcontent = "";
            String logdes = "";
            Intent intent = null;

            // Stamps the summary line of ops 1, 5 and 14 with the handling time as month-day and
            // time.
            SimpleDateFormat smf = new SimpleDateFormat(
                    "MM-dd HH:mm:ss");

            switch (op) {
                case 1:

                    id = 0x1010;
                    logdes = String.format("邀请加入车队 %s", smf.format(new Date()));
                    // Optional fields fall back to empty text, while gid is required and throws
                    // when absent.
                    String groupName = content.has("groupName") ? content
                            .getString("groupName") : "";
                    String username = content.has("username") ? content
                            .getString("username") : "";
                    String phoneNumber = content.has("phoneNumber") ? content
                            .getString("phoneNumber") : "";
                    String gid = content.getString("gid");
                    // The link target gid: followed by the group id carries that id into the
                    // stored text, and the phone number is wrapped by LinkFormatter.phoneLink.
                    logcontent = String
                            .format("%s %s邀请您加入车队，请点击<a href='gid:%s'>\"查看详情\"</a>，如有疑问可直接点击手机号码联系车队。",
                                    groupName,
                                    LinkFormatter.phoneLink(phoneNumber), gid);
                    logtitle = "车队邀请";
                    // Tapping the notification opens AddToGroupActivity with the gid inside a
                    // bundle under the extra data.
                    intent = new Intent(groupHandler.context,
                            AddToGroupActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", gid);

                    intent.putExtra("data", bundle);
                    break;
                case 5:
                    logdes = String.format("成功加入车队 %s", smf.format(new Date()));
                    String groupName2 = content.has("groupName") ? content
                            .getString("groupName") : "";
                    logcontent = String.format("您好！你已成功添加入%s车队。",
                            groupName2);
                    logtitle = "加入车队";

                    intent = MessageCenterActivity.newIntent(groupHandler.context, 1);
                    break;
                case 6:

                    String collectgroupName = content.has("groupName") ? content
                            .getString("groupName") : "";
                    // The string resource takes two arguments: the group name and groupId passed
                    // through phoneLink. logtitle stays empty for this op and for op 7.
                    logcontent = String.format(
                            groupHandler.context.getString(R.string.COLLECT),
                            collectgroupName, LinkFormatter.phoneLink(groupId));
                    logdes = "货主收藏了您！";

                    intent = MessageCenterActivity.newIntent(groupHandler.context, 1);

                    // Besides the notice, ops 6 and 7 send the csc broadcast and store 1 under the
                    // preference key dcsc, even when no notification is shown.
                    CanvBroadcastSender broadcastSender2 = new CanvBroadcastSender(
                            groupHandler.context, "csc");
                    broadcastSender2.send();
                    PreferenceUtil.put("dcsc", "1");
                    break;
                case 7:
                    String cancelgroupName = content.has("groupName") ? content
                            .getString("groupName") : "";
                    logcontent = String
                            .format(groupHandler.context
                                            .getString(R.string.CANCEL_COLLECT),
                                    cancelgroupName,
                                    LinkFormatter.phoneLink(groupId));
                    logdes = "货主对您取消了收藏";

                    // This op gets its own id, so it does not replace op 6's notification.
                    id = 0x1012;
                    intent = MessageCenterActivity.newIntent(groupHandler.context, 1);

                    CanvBroadcastSender broadcastSender1 = new CanvBroadcastSender(
                            groupHandler.context, "csc");
                    broadcastSender1.send();
                    PreferenceUtil.put("dcsc", "1");
                    break;
                case 14:
                    logdes = String.format("车队分成比例修改 %s",
                            smf.format(new Date()));
                    String teamName = content.has("groupName") ? content
                            .getString("groupName") : "";
                    // divide is a fraction and is rounded to a whole percent, e.g. 0.5 shows as 50%
                    // and 0.129 as 13%.
                    Double dividePercent = content.optDouble("divide");

                    String gId = content.getString("gid");
                    // When divide is absent, optDouble gives NaN and Math.round(NaN) is 0, so the
                    // text shows 0%. The link target is gid:update_ plus the id, for example
                    // gid:update_42 for gid 42.
                    logcontent = String.format(
                            "%s的分成已修改为%s，点击<a href='gid:%s'>\"查看详情\"</a>", teamName,
                            ((dividePercent == null ? 0
                                    : (int) Math.round(dividePercent * 100)) + "%"),
                            "update_" + gId);
                    logtitle = "车队修改";
                    id = 0x1014;
                    // 直接跳转到详情页
                    intent = new Intent(groupHandler.context,
                            AddToGroupActivity.class);
                    // Same bundle shape as op 1, with update also set to true.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("gid", gId);
                    bundle1.putBoolean("update", true);
                    intent.putExtra("data", bundle1);
                    break;
                default:
                    // Unknown ops get no intent and empty text, so they neither notify nor save
                    // anything.
                    id = 0x100;
                    intent = null;
                    break;
            }

            if (intent != null) {
                if (element.hasNotify) {
                    // With the op's id as request code and FLAG_UPDATE_CURRENT, a later notice
                    // with the same id replaces the extras of the earlier pending intent, such as
                    // the newest invitation's gid.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            groupHandler.context, id, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    int icon = R.drawable.ic_launcher_small;
                    Bitmap largeIcon = BitmapFactory.decodeResource(
                            groupHandler.context.getResources(),
                            R.drawable.ic_launcher);
                    // The notify call below casts context to KDApplication. Any other context
                    // throws ClassCastException, which the JSONException catch does not handle.
                    Notification notification = new NotificationCompat.Builder(
                            groupHandler.context)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setTicker("车队消息").setLargeIcon(largeIcon).setSmallIcon(icon)
                            .setContentTitle(logtitle)
                            .setContentText(logdes).setAutoCancel(true).setContentIntent(pendingIntent)
                            .build();

                    ((KDApplication) groupHandler.context)
                            .getNotificationManager().notify(id, notification);
                }
            }

            // Runs whether or not a notification was shown, and stores the op's text under the
            // groupId read above.
            groupHandler.saveNotice(element.messageId,
                    element.messageState, groupId, logcontent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
