/*
 * Timer task that makes KDLaunch navigate when the account fetch has not finished in time.
 */
package com.alsalio.driver;

import java.util.TimerTask;

/**
 * 闪屏定时动作触发器
 *
 */
class LaunchTimeoutTask extends TimerTask {

    final KDLaunch launch;


    LaunchTimeoutTask(KDLaunch launch) {
        this.launch = launch;
    }


    @Override
    public void run() {
        launch.navigateToNextScreen();
    }
}
