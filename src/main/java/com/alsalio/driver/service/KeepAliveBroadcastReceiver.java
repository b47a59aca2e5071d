/*
 * Restarts MainService when it is not running. On each system time-tick broadcast, which arrives
 * once a minute, it scans the running services for MainService's class name and calls startService
 * if none matches. Every other broadcast action is ignored.
 */
package com.alsalio.driver.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alsalio.normandie.AbsApplication;

public class KeepAliveBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // loop through active services to check service status
        if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            ActivityManager manager = (ActivityManager) AbsApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
            boolean alive = false;
            // Integer.MAX_VALUE lifts the cap on how many running services are returned, so
            // truncation cannot hide MainService from the scan.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if ("com.alsalio.driver.service.MainService".equals(service.service.getClassName())) {
                    alive = true;
                }
            }
            if (!alive) {
                Intent homeService = new Intent(context, MainService.class);
                context.startService(homeService);
            }
        }
    }
}
