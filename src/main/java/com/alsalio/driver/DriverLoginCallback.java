/*
 * Handles the result of the account fetch that KDLaunch.checkLoginState starts. Both outcomes
 * record the login time, broadcast USER_LOGIN restricted to this package, cancel the launch timer
 * and navigate; only success also runs the base handler and AppContext's post-login sync.
 */
package com.alsalio.driver;

import android.content.Intent;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.callback.UserSuccessLoginHandler;

/**
 * 司机客户端登录信息回调处理器
 *
 */
class DriverLoginCallback extends UserSuccessLoginHandler {

    final KDLaunch launch;


    DriverLoginCallback(KDLaunch launch) {
        this.launch = launch;
    }


    @Override
    public void onSuccess() {
        super.onSuccess();

        launch.recordLoginTime();
        launch.sendBroadcast(new Intent("com.alsalio.android.USER_LOGIN").setPackage(launch.getPackageName()));

        AppContext.getInstance().syncAfterLogin();

        try {
            launch.timer.cancel();
        } catch (Exception e) {
        }
        // The launched flag in navigateToNextScreen stops this call and LaunchTimeoutTask from
        // both navigating.
        launch.navigateToNextScreen();
    }


    @Override
    public void onFailed(String message) {
        launch.recordLoginTime();
        launch.sendBroadcast(new Intent("com.alsalio.android.USER_LOGIN").setPackage(launch.getPackageName()));

        try {
            launch.timer.cancel();
        } catch (Exception e) {
        }
        launch.navigateToNextScreen();
    }
}
