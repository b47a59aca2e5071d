/*
 * Turns voice and system messages into notifications, optionally with speech. handel hands each
 * message to DelayedMessageTask, which posts its JSON text to messageHandler one second later.
 * DelayedHandler then calls showNotification on the thread that owns its Looper. showNotification
 * builds the text, may start a SpeakThread, shows notification 65537 and saves the text as a
 * message. SpeakThreads create speaker lazily and share it, and playNewOrderSound plays the
 * bundled new-order tone before speech.
 */
package com.alsalio.driver.message;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jiananda.driver.R;
import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.http.message.base.KDMessageHandler;
import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.android.user.support.LinkFormatter;
import com.alsalio.driver.KDApplication;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.speech.TtsSpeaker;
import com.ralretia.common.bridge.pool.TaskPool;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderVoiceHandler implements KDMessageHandler {
    private Context context;
    /**
     * Built with the constructing thread's Looper, so OrderVoiceHandler must be created on a
     * thread that has one, and handleMessage runs on that thread.
     */
    DelayedHandler messageHandler = new DelayedHandler();
    TtsSpeaker speaker;
    private final int retryCount = 2;

    private OrderVoiceHandler() {
        super();
    }

    public OrderVoiceHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    @TargetApi(11)
    public void handel(KDMessage msg) {
        TaskPool.execute(new DelayedMessageTask(this, msg));
    }

    private void showNotification(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String textContent = "";
            String content = null;
            String title = "";
            // A chargeType key marks a price-change message. Its text is formatted twice: with
            // links for the saved message, and with the plain order number and phone for the
            // notification.
            if (json.has("chargeType")) {
                String orderid = json.getString("orderid");
                String orderno = json.getString("orderNumber");
                String price = json.getString("price");
                int chargeType = json.getInt("chargeType");
                String type = "";
                if (chargeType == 1) {
                    type = "";
                } else if (chargeType == 2) {
                    type = "";
                } else {
                    type = "";
                }

                textContent = String.format(context.getString(R.string.SYSTEM_ADD_PRICE),
                        LinkFormatter.orderLink(orderid, orderno), type, price,
                        LinkFormatter.phoneLink(context.getString(R.string.CUSTOMER_SERVICE_PHONE)));
                content = String.format(context.getString(R.string.SYSTEM_ADD_PRICE),
                        orderno, type, price, context.getString(R.string.CUSTOMER_SERVICE_PHONE));
            } else {
                content = json.getString("message");

                // Speech runs only when isSpeak is true. ringNum defaults to 0, which means speech
                // without the tone.
                boolean isSpeak = json.optBoolean("isSpeak");
                int ringNum = json.optInt("ringNum");
                if (isSpeak) {
                    String speakContent = json.optString("speakContent").trim();
                    speak(speakContent, ringNum);
                }
                textContent = content;
            }

            // Without pageurl, a tap opens MainActivity. With one, API 11 and later open a back
            // stack of MainActivity under a WebViewActivity showing the page, while older versions
            // open MainActivity alone.
            String pageUrl = json.optString("pageurl");

            PendingIntent pendingIntent;
            if (TextUtils.isEmpty(pageUrl)) {
                Intent intent = new Intent(context, MainActivity.class);
                // 1 << 16 | 1 equals 65537. It serves as both the request code and the
                // notification id, so each new notification here replaces the previous one.
                pendingIntent = PendingIntent.getActivity(context, 1 << 16 | 1,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                Intent activityIntent = new Intent(context, WebViewActivity.class)
                        .putExtra("title", title)
                        .putExtra("url", pageUrl);
                if (Build.VERSION.SDK_INT >= 11)
                    pendingIntent = PendingIntent.getActivities(context, 1 << 16 | 1,
                            new Intent[]{intent, activityIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
                else
                    pendingIntent = PendingIntent.getActivity(context, 1 << 16 | 1,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            NotificationCompat.Builder notifacationBuilder = new NotificationCompat.Builder(context);
            notifacationBuilder.setDefaults(Notification.DEFAULT_ALL).setTicker(content).setLargeIcon(largeIcon)
                    .setSmallIcon(R.drawable.ic_launcher_small).setContentTitle("").setContentText(content);
            notifacationBuilder.setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            Notification notification = notifacationBuilder.build();
            ((KDApplication) context).getNotificationManager().notify(1 << 16 | 1, notification);

            // The saved text is textContent, which carries links for price-change messages; the
            // notification shows the plain content.
            AppContext.getInstance().getMessageBiz().saveMessage(textContent, 0, "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音播报
     */
    private void speak(final String content, final int ringNum) {
        // 语音播报
        SpeakThread speakThread = new SpeakThread(this, content, ringNum);
        // Speech and the tone run on their own thread instead of the thread that handles
        // messageHandler's messages.
        speakThread.start();
    }


    /**
     * Sets up neworder.mp3 from the app assets on the ring stream. Both listeners are attached
     * before prepare, so the prepared listener fires for this prepare. What happens after playback
     * is left to VoiceRepeatListener, which receives times, repeat, speaker and content. An asset
     * or data-source failure reaches SpeakThread as IOException.
     */
    final void playNewOrderSound(final TtsSpeaker speaker, final int repeat, final int times, final String content) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_RING);
        AssetFileDescriptor afd = KDApplication.instance.getAssets().openFd("neworder.mp3");
        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // Closing the descriptor after setDataSource is allowed, because MediaPlayer keeps its own
        // duplicate of it.
        afd.close();
        player.setOnPreparedListener(new PlayerPreparedListener(this));
        player.setOnCompletionListener(new VoiceRepeatListener(this, times, repeat, speaker, content));
        player.prepare();
    }

    class DelayedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2, sent by DelayedMessageTask, is acted on; its obj is the message's JSON
            // string.
            switch (msg.what) {
                case 2:     // 实际处理
                    showNotification((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
