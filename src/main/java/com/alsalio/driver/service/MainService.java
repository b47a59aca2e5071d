/*
 * Main long-running service for the driver app, built on KeepAliveService. On creation it
 * registers message-type handlers in MessageCenter, starts a watcher, and listens for app
 * broadcasts and EventBus events. With a logged-in session it also starts the push SDK, binds the
 * stored uid as its alias and begins the keep-alive loop; otherwise it shuts down push left over
 * from an earlier login. Other components control it by sending one of five action intents through
 * startService, which arrive in onStartCommand. New-order broadcasts end in
 * showNewOrderNotification, which posts a notification and then speaks or vibrates according to
 * call state, ringer mode and two preferences.
 */
package com.alsalio.driver.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.jiananda.driver.R;
import com.alsalio.android.user.broadcast.KHYBroadcastReceiver;
import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.message.GroupMessageHandler;
import com.alsalio.driver.message.KickOutHandler;
import com.alsalio.driver.message.NewOrderHandler;
import com.alsalio.driver.message.NoticeMessageHandler;
import com.alsalio.driver.message.OrderMessageHandler;
import com.alsalio.driver.message.OrderVoiceHandler;
import com.alsalio.driver.message.ReceiptHandler;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.service.MessageCenter;
import com.alsalio.normandie.utils.NameFormatter;
import com.alsalio.normandie.utils.OrderUtils;
import com.alsalio.normandie.watcher.Watcher;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MainService extends KeepAliveService {

    String tag2 = "MainService";

    private CoreServiceReceiver coreReceiver;

    private static MainService instance;

    /**
     * 语音播放管理
     */
    AudioManager audioManager;

    public static MainService getInstance() {
        if (null == instance) {
            instance = new MainService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AbsApplication.instance.setActive(true);
        registerMessageHandlers();
        Watcher.start(MainService.class.getName(), "com.alsalio.service.driver.action.SERVICESTART");//守护service
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The receiver's constructor passes app to its parent, so it must be built after
        // super.onCreate has set app.
        coreReceiver = new CoreServiceReceiver();
        coreReceiver.register();
        // The check keeps the service from being registered twice with EventBus, which is what
        // delivers onEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only a logged-in session gets push and the keep-alive loop. The stored ufpu value
        // records that push was bound, so the logged-out path knows to stop it.
        if (destroyed == false
                && AppContext.getInstance().getUserSession().isLoggedIn()) {
            PushManager.getInstance().initialize(this.app, DemoPushService.class);
            PushManager.getInstance().registerPushIntentService(this.app, DemoIntentService.class);
            //绑定别名
            String ufpu = PreferenceUtil.get("uid");
            // A missing uid skips alias binding. The uid is copied to ufpu whether or not binding
            // succeeds, and the result is only logged.
            if (ufpu != null) {
                boolean bool = PushManager.getInstance().bindAlias(this.app, ufpu);
                PreferenceUtil.put("ufpu", ufpu);
                if (bool) {
                    Log.e(tag2, "getui_bindAlias_success");
                } else {
                    Log.e(tag2, "getui_bindAlias_fail");
                }
            }
            // 定时上传地理定位等操作
            startKeepAlive();
        } else {
            String ufpu = PreferenceUtil.get("ufpu");
            // Only a non-empty ufpu triggers the stop, and clearing it means a later logged-out
            // start does not stop push again.
            if (ufpu != null && ufpu.length() > 0) {
                if (null != this.app) {
                    PushManager.getInstance().stopService(this.app);
                    PreferenceUtil.put("ufpu", "");
                }
            }
        }
    }

    /**
     * 动作-启动
     */
    final static String ACTION_START = "com.alsalio.service.driver.action.SERVICESTART";

    /**
     * 动作-停用
     */
    final static String ACTION_STOP = "com.alsalio.service.driver.action.SERVICESTOP";

    /**
     * 动作 - 保持运行
     */
    final static String ACTION_KEEP = "com.alsalio.service.driver.action.KEEP";

    /**
     * 动作 - 停止接受订单
     */
    final static String ACTION_STOP_RECEIVEORDER = "com.alsalio.service.driver.action.SERVICE.STOPRECEIVERORDER";

    /**
     * 动作 - 开始接受订单
     */
    final static String ACTION_START_RECEIVEORDER = "com.alsalio.service.driver.action.SERVICE.STARTRECEIVERORDER";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The parent's default return value is passed through unchanged, so the restart behaviour
        // stays that of Service.
        int re = super.onStartCommand(intent, flags, startId);
        if (intent != null && intent.getAction() != null) {
            // ACTION_START and ACTION_KEEP matter only for starting a stopped service, since
            // onCreate does the setup; their branches here just log or do nothing.
            if (intent.getAction().equals(ACTION_START)) {
                Log.e("Push_onStartCommand", "intent==ACTION_START");
            } else if (intent.getAction().equals(ACTION_STOP)) {
                Log.e("Push_onStartCommand", "intent==ACTION_STOP");
                FileLogger.getInstance().info(tag2, "服务停止:" + this.getClass().getName());
                // Stops the watcher started in onCreate before the service stops itself; the losc
                // broadcast in CoreReceiverListener stops the service without it.
                Watcher.stop();
                stopSelf();
            } else if (ACTION_KEEP.equals(intent.getAction())) {
                // 无需处理
            } else if (ACTION_STOP_RECEIVEORDER.equals(intent.getAction())) {
                // Stopping orders ends the keep-alive loop and removes only the NewOrderMessage
                // handler; other message types are still dispatched.
                stopKeepAlive();
                unregisterOrderHandler();
            } else if (ACTION_START_RECEIVEORDER.equals(intent.getAction())) {
                registerOrderHandler();
                startKeepAlive();
            }
        } else {
            // A null intent arrives when Android restarts the service after killing it; the
            // service then sends itself ACTION_START.
            Log.e("Push_onStartCommand", "intent==null");
            Intent service = new Intent(AbsApplication.instance, MainService.getInstance().getClass());
            service.setAction("com.alsalio.service.driver.action.SERVICESTART");
            getApplicationContext().startService(service);
        }
        return re;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so receiver, handler and event callbacks that arrive later
        // return early.
        destroyed = true;
        String ufpu = PreferenceUtil.get("ufpu");
        if (ufpu != null && ufpu.length() > 0) {
            if (null != this.app) {
                PushManager.getInstance().stopService(this.app);
                PreferenceUtil.put("ufpu", "");
            }
        }
        stopForeground(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MessageCenter.getInstance().unregisterAll();
        AbsApplication.instance.setActive(false);

        if (coreReceiver != null) {
            coreReceiver.unRegister();
            coreReceiver = null;
        }

        if (audioManager != null) {
            audioManager = null;
        }
        instance = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Bitmap notificationIcon;

    /**
     * Posts a tappable notification and then chooses sound and vibration. It needs
     * telephonyManager, audioManager and the alert player, so it must run between onCreate and
     * onDestroy.
     */
    final void showNewOrderNotification(OrderEntity order) {
        Intent intent = new Intent(app, MainActivity.class);
        // A fixed request code and notification id of 1003, with FLAG_UPDATE_CURRENT, make each
        // new order replace the previous new-order notification instead of stacking.
        PendingIntent contentIntent = PendingIntent.getActivity(app, 1003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (notificationIcon == null) {
            notificationIcon = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_launcher);
        }
        // setDefaults(-1) enables every default: sound, vibration and lights.
        Notification notification = new NotificationCompat.Builder(app)
                .setContentTitle("有新的订单").setContentText("点击查看详情").setLargeIcon(notificationIcon).setSmallIcon(R.drawable.ic_launcher_small).setDefaults(-1)
                .setTicker("有新的订单").setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setAutoCancel(true).build();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1003, notification);

        // The novi flag decides vibration below: stored values 0 and 1 enable it, and any other
        // value disables it.
        int novi = PreferenceUtil.getInt("novi");
        boolean voicePlay = (novi == 1 || novi == 0);

        // During a call or while ringing nothing is spoken; the driver only gets a vibration when
        // novi allows it.
        if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            if (voicePlay) {
                pushClient.vibrate(-1);
            }
        } else {
            // Ringer modes 0 and 1 are silent and vibrate; in either one the alert is never
            // spoken, and the method returns after the optional vibration.
            if (audioManager.getRingerMode() == 0
                    || audioManager.getRingerMode() == 1) {
                //在静音时开启震动才可以震动
                if (voicePlay) {
                    pushClient.vibrate(-1);
                }
                return;
            }

            // The novo flag decides whether the order description is spoken, again with 0 and 1
            // meaning on.
            int novo = PreferenceUtil.getInt("novo");
            boolean vibration = (novo == 1 || novo == 0);

            if (vibration) {
                pushClient.playAlert(buildOrderDescription(order));
            }
            // Example: novi 1 and novo 0 speak the description and call vibrate(2); novi 0 and
            // novo 5 skip speech and call vibrate(-1); novi 3 and novo 1 speak without vibrating.
            if (voicePlay && vibration) {
                pushClient.vibrate(2);
            } else if (voicePlay) {
                pushClient.vibrate(-1);
            }
        }
    }

    /**
     * Builds the spoken text for an order from route type, load type, delivery text, the named
     * addresses in id order, the fare and any award, then appends the trimmed note; a null order
     * returns null.
     */
    protected String buildOrderDescription(OrderEntity order) {
        if (order == null) {
            return null;
        }
        List<AddressEntity> addresses = OrderUtils.sortAddressesById(order.getAddressList());
        StringBuilder strBlr = new StringBuilder();

        if (order.getRouteType() == 1) {
            strBlr.append("顺路订单，");
        } else if (order.getRouteType() == 2) {
            strBlr.append("返程订单，");
        }

        if (order.getType() == 2) {
            strBlr.append("零担");
        } else if (order.getType() == 1) {
            strBlr.append("整车");
        }
        strBlr.append(OrderUtils.formatDeliveryText(order)).append(",");

        int cnt = addresses.size();
        // The prefix depends on list position, not on how many names were printed. For three named
        // addresses A, B and C the text is 从A经过B到C, but if A's name is null, B still gets 经过. A
        // single address gets only 从.
        for (int i = 0; i < cnt; i++) {
            if (addresses.get(i).getName() == null) {
                continue;
            }
            if (i == 0) {
                strBlr.append("从");
            } else if (i == cnt - 1) {
                strBlr.append("到");
            } else {
                strBlr.append("经过");
            }
            strBlr.append(NameFormatter.format(addresses.get(i).getName()));
        }
        // The fare is price plus the absolute coupon amount: price 100 with coupon_price of -20 or
        // 20 adds up to 120 either way.
        strBlr.append(String.format("，运费%s元", (order.getPrice() + Math.abs(order.getCoupon_price()))));

        if (order.getPublishMode() == 10) {
            strBlr.append("起");
        }

        // A positive award appends its title, or 额外奖励 when the title is null or empty, followed by
        // the amount.
        if (order.getAward() > 0) {
            strBlr.append(order.getAwardTitle() != null && order.getAwardTitle()
                    .length() > 0 ? order.getAwardTitle() : "额外奖励")
                    .append(order.getAward()).append("元。");
        }

        strBlr.append("。");
        StringBuilder originalContent = strBlr;

        String originalDescription = originalContent.toString();
        String newOriginalDescription = originalDescription;
        newOriginalDescription += originalDescription;

        String note = order.getNote();
        // A null, empty or whitespace-only note adds nothing; otherwise the trimmed note has every
        // @ removed and is appended after the 特殊需求： label.
        if (note != null && note.trim().length() > 0) {
            note = note.trim();
            note = "特殊需求：" + note.replace("@", "");
            newOriginalDescription += note;
        }
        return newOriginalDescription;
    }

    /**
     * Receiver owned by the service; it subscribes to the app broadcast and phone-state actions
     * and passes each one to CoreReceiverListener, which reaches the service through the service
     * field.
     */
    protected class CoreServiceReceiver extends KHYBroadcastReceiver {
        MainService service = MainService.this;

        /**
         * Field initializers run before the constructor body, so the listener already exists when
         * setOnReceiveLinstener is called.
         */
        KHYBroadcastReceiver.OnReceiveListener listener = new CoreReceiverListener(this);

        public CoreServiceReceiver() {
            super(MainService.this.app);
            addAction("com.alsalio.broadcast");
            addAction("android.intent.action.PHONE_STATE");
            setOnReceiveLinstener(listener);
        }

    }

    /**
     * Each of the five senders below builds an explicit intent for MainService with one action and
     * calls startService on the application context. The service is created first if it is not
     * running, and then the action reaches onStartCommand.
     */
    public void startPushService() {
        Log.e("KHYPushService", "startPushService()");
        Context context = AbsApplication.instance;
        Intent service = new Intent(context, MainService.class);
        service.setAction(ACTION_START);
        context.startService(service);
    }

    public void stopPushService() {
        Log.e("KHYPushService", "stopPushService()");
        Context context = AbsApplication.instance;
        Intent service = new Intent(context, MainService.class);
        service.setAction(ACTION_STOP);
        context.startService(service);
    }

    public void sendKeepAction() {
        Context context = AbsApplication.instance;
        Intent service = new Intent(context, MainService.class);
        service.setAction(ACTION_KEEP);
        context.startService(service);
    }

    public void stopReceivingOrders() {
        Context context = AbsApplication.instance;
        Intent service = new Intent(context, MainService.class);
        service.setAction(ACTION_STOP_RECEIVEORDER);
        context.startService(service);
    }

    public void startReceivingOrders() {
        Context context = AbsApplication.instance;
        Intent service = new Intent(context, MainService.class);
        service.setAction(ACTION_START_RECEIVEORDER);
        context.startService(service);
    }

    /**
     * Maps each MessageCenter message-type key to a handler built with the application context;
     * onCreate calls it once.
     */
    protected void registerMessageHandlers() {
        MessageCenter.getInstance().registerHandler("NewOrderMessage", new OrderMessageHandler(getApplication()));
        MessageCenter.getInstance().registerHandler("OrderStateMessage", new NewOrderHandler(getApplication()));
        MessageCenter.getInstance().registerHandler("GroupOpMessage", new GroupMessageHandler(getApplication()));
        MessageCenter.getInstance().registerHandler("UserStateMessage", new ReceiptHandler(getApplication()));
        MessageCenter.getInstance().registerHandler("NoticeMessage", new KickOutHandler(getApplication()));
        MessageCenter.getInstance().registerHandler("SystemMessage", new OrderVoiceHandler(getApplication()));
        MessageCenter.getInstance().registerHandler("GenericMessage", new NoticeMessageHandler(getApplication()));
    }

    /**
     * Removes only the NewOrderMessage key; registerOrderHandler adds it back with a new
     * OrderMessageHandler, the same type registerMessageHandlers uses.
     */
    protected void unregisterOrderHandler() {
        MessageCenter.getInstance().unregister("NewOrderMessage");
    }

    protected void registerOrderHandler() {
        MessageCenter.getInstance().registerHandler("NewOrderMessage", new OrderMessageHandler(getApplication()));
    }

    /**
     * 接收地理位置唤醒推送机制的事件
     *
     * @param event
     */
    public void onEvent(KDEvent event) {
        // EventBus calls this for each posted KDEvent because onCreate registered the service;
        // only state 261 is handled, and other states fall through.
        switch (event.getState()) {
            case 261:
                Log.e(tag2, "地理位置唤醒推送机制");
                FileLogger.getInstance().info(tag2, "地理位置唤醒推送机制");
                // Same test as onCreate: a live, logged-in service re-initializes push; otherwise
                // push is stopped when ufpu is non-empty, and ufpu is left unchanged here.
                if (!destroyed && AppContext.getInstance().getUserSession().isLoggedIn()) {
                    PushManager.getInstance().initialize(this.app, DemoPushService.class);
                    PushManager.getInstance().registerPushIntentService(this.app, DemoIntentService.class);
                } else {
                    String ufpu = PreferenceUtil.get("ufpu");
                    if (ufpu != null && ufpu.length() > 0) {
                        if (null != this.app) {
                            PushManager.getInstance().stopService(this.app);
                        }
                    }
                }
                break;
        }
    }
}
