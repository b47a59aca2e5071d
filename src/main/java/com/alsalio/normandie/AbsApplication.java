/*
 * Application base that sets up process-wide services at startup and routes download,
 * update-prompt and broadcast work through them. onCreate records the process tag and the static
 * instance, then runs AppInitTask directly, which calls the package-private init methods in a
 * fixed order. The main-thread handler, downloader, progress dialog and current activity are
 * fields shared with this package's helper classes. AppReceiver reacts to broadcasts only outside
 * the main process and schedules flushes of pending events on its own Timer.
 */
package com.alsalio.normandie;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alsalio.android.http.download.DefaultDownloader;
import com.alsalio.android.user.broadcast.KDReceiver;
import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.android.user.support.DownloadUtil;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.android.user.task.PendingEvent;
import com.alsalio.android.user.task.TaskManager;
import com.alsalio.android.user.task.UserInfoTask;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.ui.dialog.DownloadProgressDialog;
import com.alsalio.normandie.utils.MemoryManager;
import com.alsalio.normandie.utils.NotificationHelper;
import com.alsalio.normandie.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ralretia.AppEnvironment;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.bridge.pool.EventPool;
import com.ralretia.common.bridge.manager.BridgeTagManager;
import com.ralretia.common.util.NetWorkUtil;
import com.ralretia.common.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

public abstract class AbsApplication extends MultiDexApplication implements
        BridgeCallback<Object> {

    /**
     * Assigned in onCreate before AppInitTask runs; initUtils passes this field, so it must be set
     * first.
     */
    public static AbsApplication instance;

    /**
     * Display size in pixels, filled by AppInitTask; 0 until onCreate has run.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    protected DefaultDownloader downloader;

    /**
     * Events that cancelPendingEvents posts to EventPool; being a HashSet, equal events are held
     * once.
     */
    protected Set<PendingEvent> eventListeners = new HashSet<>();

    protected AppReceiver receiver = new AppReceiver();

    private boolean active;

    private String processName;

    /**
     * A no-arg Handler binds to the constructing thread's looper, the main thread for an
     * Application, so toasts and download polls run there.
     */
    Handler handler = new MessageHandler(this);

    /**
     * Created by UpdateClickListener when a download starts; MessageHandler updates and dismisses
     * it while polling.
     */
    DownloadProgressDialog progressDialog;

    protected DefaultDownloader.OnDownloadCompleteListener downloadListener = new DownloadListener(this);

    /**
     * Null until an activity calls setCurrentActivity; read by the download, update and cancel
     * helpers.
     */
    private BaseActivityNoTitle currentActivity;

    private int counter = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        this.processName = BridgeTagManager.getTag(this);
        instance = this;
        MobclickAgent.setCatchUncaughtExceptions(false);
        AppEnvironment.getInstance().init(this);
        AppInitTask task = new AppInitTask(this);
        // run() is called directly, so all startup steps finish on this thread before
        // TaskManager.init.
        task.run();
        TaskManager.init(this);
    }

    /**
     * Unchecked cast: the caller's inferred type is not checked here, so a mismatch throws
     * ClassCastException at the call site; returns null if none was set.
     */
    public <T extends BaseActivityNoTitle> T getCurrentActivity() {
        return (T) this.currentActivity;
    }

    public void setCurrentActivity(BaseActivityNoTitle currentActivity) {
        this.currentActivity = currentActivity;
    }

    void initUtils() {
        NotificationHelper.init(instance);
    }

    void initNetworkManager() {
        // AppReceiver runs the same reset whenever connectivity returns.
        HttpClientManager.getInstance().reset();
    }

    void initUserSession() {
        PreferenceUtil.init(this);
    }

    public final String getSessionId() {
        return AppEnvironment.getInstance().getVersionName();
    }

    public final int getUserType() {
        return AppEnvironment.getInstance().getVersionCode();

    }

    final void initImageLoader() {
        // Disk cache in the uil-images download directory with MD5 file names and a maximum age of
        // 60 * 10 = 600 seconds.
        com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache cache = new com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache(
                DownloadUtil.getDownloadDir("uil-images"), null, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), 60 * 10);
        // Priority 3 is below Thread.NORM_PRIORITY (5); LIFO loads the most recently requested
        // images first, and one size per image is kept in memory.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(cache).build();
        ImageLoader.getInstance().init(configuration);
    }

    public void showToast(String msg) {
        // Posted to the main-thread handler, so this can be called from any thread.
        this.handler.post(new ShowToastTask(this, msg));
    }

    /**
     * 公共Receiver注册
     */
    protected void registerAppReceiver() {
        this.receiver.register();
    }

    /**
     * 初始化下载器
     */
    protected void initDownloader() {
        this.downloader = new DefaultDownloader(this);
        this.downloader.setOnDownloadCompleteListener(this.downloadListener);
        this.downloader.register();
    }

    /**
     * 提交所有待处理事件
     */
    public synchronized void cancelPendingEvents() {
        // 同时在类级别加锁
        synchronized (AbsApplication.class) {
            // Takes the instance lock, then the class lock, and posts each registered event; an
            // empty set posts nothing. AppReceiver's Timer tasks call this.
            for (PendingEvent listener : this.eventListeners) {
                EventPool.post(listener);
            }
        }
    }

    /**
     * 网络状态
     */
    public boolean isNetworkReady() {
        return StringUtil.isNetworkAvailable();
    }

    /**
     * 设置激活状态
     *
     * @param active
     */
    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    public abstract void handleEvent(String method, String type, Object data);

    @Override
    public String getTag() {
        return this.processName;
    }

    /**
     * The four bridge callbacks have empty bodies, so accept, complete, error and refuse
     * notifications are ignored.
     */
    @Override
    public void onAccept(int accept) {

    }

    @Override
    public void onComplete(int accept_expired, Object obj) {

    }

    @Override
    public void onError(int expired, String method, AsynEventException exception) {

    }

    @Override
    public void onRefuse(int onRefuse) {

    }

    public void submitUserTask() {
        EventPool.post(new UserInfoTask(this, String.valueOf(UserSession.getUserId())));
    }

    public void postEvent(KDEvent event) {
        EventBus.getDefault().post(event);
    }

    public boolean isLoggedIn() {
        return AppEnvironment.getInstance().isMainProcess();
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes in them can load during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Trim failures are printed and swallowed so they do not escape the callback.
        try {
            MemoryManager.getInstance().trimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // unregisterReceiver throws IllegalArgumentException for an unregistered receiver; it is
        // caught and printed.
        try {
            this.unregisterReceiver(this.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NotificationManager getNotificationManager() {
        return NotificationHelper.getNotificationManager();
    }

    /**
     * Receiver for login and connectivity broadcasts; delayed flushes of pending events run on its
     * Timer.
     */
    protected class AppReceiver extends KDReceiver {

        // 外部应用实例，供定时任务使用
        final AbsApplication outer = AbsApplication.this;

        /**
         * A single Timer thread, so scheduled tasks run one at a time in the order they fall due.
         */
        private final Timer pendingTimer = new Timer();

        public AppReceiver() {
            super(AbsApplication.this);
            this.addAction("com.alsalio.android.USER_LOGIN");
            // 网络监听事件
            this.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // In the main process every action, including super.onReceive, is ignored.
            if (!AppEnvironment.getInstance().isMainProcess()) {
                String action = intent.getAction();
                if (action.equals("com.alsalio.android.USER_LOGIN")) {
                    // Pending events are flushed one second after a login broadcast.
                    pendingTimer.schedule(new LoginCancelTask(this), 1000);
                }

                if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // On reconnect the HTTP client is reset immediately and pending events are
                    // flushed 5000 ms later.
                    if (NetWorkUtil.isConnected(context)) {
                        NetworkInfo info = (NetworkInfo) intent
                                .getParcelableExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO);
                        FileLogger.getInstance().info("AbsApplication", "网络类型：" + info.getTypeName());
                        HttpClientManager.getInstance().reset();
                        pendingTimer.schedule(new NetworkCancelTask(this), 5000);
                    } else {
                        ToastUtils.showTips("网络已经断开");
                    }
                    // Posted for both outcomes, so subscribers see every connectivity change.
                    EventBus.getDefault().post(new NetworkChangeEvent(this));
                }

                if (action.equals("com.alsalio.android.executeTask")) {
                    pendingTimer.schedule(new ExecuteTaskCancelTask(this), 1000);
                }

                super.onReceive(context, intent);
            }
        }

    }

    /**
     * Update prompt built from a bundle; it reads content, version and isForceUpdate here, and
     * UpdateClickListener later reads url.
     */
    protected class UpdateDialog {

        Bundle bundle;
        com.alsalio.normandie.ui.dialog.ConfirmDialog dialog;

        @TargetApi(12)
        public UpdateDialog(Context context, Bundle bundle) {
            this.bundle = bundle;
            String newFeature;
            // Missing or empty content falls back to a default upgrade text.
            if (!StringUtil.isEmpty(bundle.getString("content"))) {
                newFeature = bundle.getString("content");
            } else {
                newFeature = "请升级到最新版本";
            }

            String version = bundle.getString("version");
            String typeString = "立即升级";

            // getInt yields 0 for an absent key, which selects the ordinary prompt.
            int isForceUpdate = bundle.getInt("isForceUpdate");
            try {
                dialog = new com.alsalio.normandie.ui.dialog.ConfirmDialog(context);
                // Example: 0 or negative gives the ordinary upgrade title and message; 1 gives the
                // important-upgrade wording and a cancel listener that finishes the current
                // activity.
                if (isForceUpdate <= 0) {
                    dialog.setTitle(typeString);
                    dialog.setMessage("现在可以升级了！\n\n更新内容：\n" + newFeature);
                } else if (isForceUpdate == 1) {
                    dialog.setTitle("重要升级");
                    dialog.setMessage("由于功能重大调整，您需要在升级后，才可继续使用云帆通。\n\n更新内容：\n" + newFeature);
                }
                dialog.setPositiveButton("升级", new UpdateClickListener(this, AbsApplication.this, version));

                if (isForceUpdate == 1) {
                    dialog.setCancelButton("取消", new UpdateCancelListener(this, AbsApplication.this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
