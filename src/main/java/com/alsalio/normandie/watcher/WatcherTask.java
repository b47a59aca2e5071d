/*
 * Each run starts the named service through an explicit intent, built from the action and the
 * app's package.
 */
package com.alsalio.normandie.watcher;

import android.content.Intent;

import com.alsalio.normandie.AbsApplication;

import java.util.TimerTask;

/**
 * Sends the watched service its start action, once the application is there.
 */
class WatcherTask extends TimerTask {

    final String serviceClassName;
    final String action;

    WatcherTask(String serviceClassName, String action) {
        this.serviceClassName = serviceClassName;
        this.action = action;
    }

    @Override
    public void run() {
        AbsApplication app = AbsApplication.instance;
        // While the application instance is still null, the run does nothing, and the Timer's next
        // period tries again.
        if (app != null) {
            Intent intent = new Intent(action);
            intent.setClassName(app, serviceClassName);
            app.startService(intent);
        }
    }
}
