/*
 * Keeps the driver service in the foreground while it reports location, and warns the driver when
 * the network drops. startKeepAlive first tears down any earlier run, then starts the location
 * uploader, registers a connectivity receiver and posts the foreground notification; stopKeepAlive
 * reverses all three and clears every pending handler message. Two delayed handler messages form
 * the timing loop: 22 re-runs uploadLocation every 60 seconds, and 40 fires the warning 30 seconds
 * after the network is found down unless a reconnect broadcast removes it first. These methods
 * need the fields set in onCreate, so none may run before onCreate or after onDestroy.
 */
package com.alsalio.driver.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jiananda.driver.R;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.driver.activity.KeepPushConnectionOnActivity;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.order.SystemSendOrderActivity;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.utils.NetworkUtil;
import com.alsalio.speech.AlertPlayer;

public class KeepAliveService extends Service {

    /**
     * Created with the service; its queue carries the 22 and 40 messages, and removing all of its
     * messages is how both loops stop.
     */
    public Handler handler = new KeepAliveHandler(this);

    protected TelephonyManager telephonyManager;

    protected AlertPlayer pushClient;

    /**
     * Never set in this class; MainService sets it in onDestroy, and KeepAliveHandler,
     * CoreReceiverListener and MainService.onEvent check it before using released fields.
     */
    protected boolean destroyed;

    protected AbsApplication app;


    Bitmap foregroundIcon;

    private static String tag = "KeepAliveService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = AbsApplication.instance;
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        pushClient = new AlertPlayer(app);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping first clears the queued 22 and 40 messages, so no queued alert runs on the
        // player released just below.
        stopKeepAlive();
        if (pushClient != null) {
            pushClient.stopAll();
            pushClient.releaseAll();
            pushClient = null;
        }

        if (telephonyManager != null) {
            telephonyManager = null;
        }

    }

    protected void startKeepAlive() {
        // Tearing down first means a repeated call leaves the receiver registered once and only
        // one upload loop pending.
        stopKeepAlive();
        uploadLocation();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        networkReceiver.register(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // 显示通知
        if (foregroundIcon == null) {
            foregroundIcon = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_launcher);
        }
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationCompat.Builder parallel = new NotificationCompat.Builder(this);
        parallel.setContentTitle("正常运行").setContentText("网络连接正常").setLargeIcon(foregroundIcon).setSmallIcon(R.drawable.ic_launcher_small).setDefaults(16).setTicker("正常运行").setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setAutoCancel(false).setSound((Uri) null);
        // Notification id 1 puts the service in the foreground; stopForeground(true) in
        // stopKeepAlive removes it again.
        startForeground(1, parallel.build());

    }

    protected void stopKeepAlive() {
        handler.removeCallbacksAndMessages(null);
        stopLocationUpload();
        if (networkReceiver != null) {
            networkReceiver.unregister(this);
        }
        stopForeground(true);
    }

    void launchPushActivity() {
        BaseActivityNoTitle activity = app.getCurrentActivity();
        // No activity is opened when the app has no current activity, when
        // NetworkUtil.isForeground reports true for it, or while SystemSendOrderActivity is
        // showing.
        if (activity == null || NetworkUtil.isForeground(activity) || activity instanceof SystemSendOrderActivity) {
            return;
        }
        Intent pushActivity = new Intent(app, KeepPushConnectionOnActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the application
        // context rather than from an Activity.
        pushActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(pushActivity);
    }


    private ConnectivityManager connectivityManager;

    private NetworkChangeReceiver networkReceiver;

    private boolean isNetworkConnected() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo == null) {
            return false;
        }
        return mNetworkInfo.isConnected();
    }

    /**
     * Returns true only when the active network's subtype is EVDO_0, EVDO_A or CDMA and the phone
     * is ringing or in a call. It needs connectivityManager and telephonyManager to be set.
     * Example: an EVDO_A network while the phone is idle returns false and logs that the network
     * is not CDMA.
     */
    private boolean isCdmaNetworkActive() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            int networkType = activeNetworkInfo.getSubtype();
            boolean isCdma = networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A || networkType == TelephonyManager.NETWORK_TYPE_CDMA;
            if (isCdma & telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                logMessage("CDMA网络");
                return true;
            }
            logMessage("不是CDMA网络");
        }
        return false;
    }

    /**
     * Called directly by startKeepAlive and then by each message 22. When there is neither a
     * connected network nor an active CDMA call, it also queues a warning 40 for 30 seconds later.
     * In every case it then starts the uploader and queues the next 22 for 60 seconds later.
     */
    public void uploadLocation() {
        if (!isNetworkConnected() && !isCdmaNetworkActive()) {
            logMessage("无网络，不能上传地理定位");
            handler.sendEmptyMessageDelayed(40, 30000);
        }
        logMessage("上传地理定位");
        AppContext.getInstance().getLocationUploader().start();
        handler.sendEmptyMessageDelayed(22, 60000);
    }

    private void stopLocationUpload() {
        AppContext.getInstance().getLocationUploader().stop();
    }

// ------------- 日志 ------------------------

    void logMessage(String message) {
        Log.e(tag, message);
        FileLogger.getInstance().info(tag, message);
    }


    class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * Tracks registration so that unregister can be called twice, or before register, without
         * Context.unregisterReceiver throwing.
         */
        public boolean registered;

        public Intent register(Context ctx, IntentFilter filter) {
            registered = true;
            return ctx.registerReceiver(this, filter);
        }

        public boolean unregister(Context ctx) {
            if (registered) {
                ctx.unregisterReceiver(this);
                registered = false;
                return true;
            }
            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The connectivity broadcast carries its NetworkInfo under the networkInfo extra; a
            // missing extra counts as disconnected.
            NetworkInfo info = intent.getParcelableExtra("networkInfo");
            boolean isConnected = info != null && info.isConnected();
            if (isConnected) {
                logMessage("有网络");
                int msgWhat = 40;
                // A reconnect cancels any pending warning, so a drop shorter than 30 seconds never
                // reaches the driver.
                handler.removeMessages(msgWhat);
            } else {
                logMessage("无网络");
                // The warning is skipped while isCdmaNetworkActive is true, so a drop during a
                // CDMA call queues nothing.
                if (!isCdmaNetworkActive()) {
                    handler.sendEmptyMessageDelayed(40, 30000);
                }
            }
        }
    }
}
