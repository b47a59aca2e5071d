/*
 * Application for the driver app: on creation it sets up UserSession with a
 * DriverActivityResultHandler and registers a connectivity receiver, then initializes AppContext
 * and OrderManager and registers a keep-alive receiver for time ticks. It copies each current
 * activity into UserSession and turns handleEvent calls into activity starts.
 */
package com.alsalio.driver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.alsalio.android.user.broadcast.KDReceiver;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.driver.location.DriverLocationModule;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.driver.service.KeepAliveBroadcastReceiver;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppContext;

public class KDApplication extends AbsApplication {

    /**
     * Built with this application so that the logout path can read the current activity; it is
     * handed to UserSession in initNetworkManager.
     */
    private UserSession.ResultListener resultListener = new DriverActivityResultHandler(this);


    @Override
    public void setCurrentActivity(BaseActivityNoTitle activity) {
        super.setCurrentActivity(activity);
        // Keeps UserSession's current activity in step with the one the base class records.
        UserSession.setCurrentActivity(activity);
    }


    static String TAG = "KDApplication";

    public KDApplication() {
        Log.d(TAG, "KDApplication");
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, so UserSession, its result listener and the connectivity receiver exist
        // before AppContext.init.
        initUserSession();

        AppContext.getInstance().init();
        OrderManager.getInstance();

        Log.d(TAG, "onCreate");

        // ACTION_TIME_TICK fires once a minute and is delivered only to receivers registered in
        // code, hence registerReceiver here rather than a manifest entry.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        KeepAliveBroadcastReceiver receiver = new KeepAliveBroadcastReceiver();

        this.registerReceiver(receiver, filter);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();

        Log.d(TAG, "onTerminate");
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.d(TAG, "onLowMemory");
    }


    @Override
    public void handleEvent(String action, String key, Object value) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (key != null && value != null) {
            Bundle extras = new Bundle();
            // value must be a String[]; any other type makes this cast throw ClassCastException.
            // With a null key or a null value the intent carries no extras.
            extras.putStringArray(key, (String[]) value);

            intent.putExtras(extras);
        }

        // Starting an activity from an Application context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }


    private void initUserSession() {
        initUtils();
        initNetworkManager();

        new AppReceiver().register();

        // The location module is registered only when no user is logged in at startup.
        if (!isLoggedIn()) {
            AppContext.getInstance().registerModule(new DriverLocationModule());
        }
    }


    protected void initUtils() {

    }


    protected void initNetworkManager() {
        UserSession.init(this);
        UserSession.addResultListener(resultListener);
    }

    protected class AppReceiver extends KDReceiver {
        public AppReceiver() {
            super(KDApplication.this);

            // Listens for connectivity changes; what happens with them is left to KDReceiver's
            // onReceive.
            addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }
    }
}
