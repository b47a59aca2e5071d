/*
 * Maps the action codes that UserSession reports to driver-side navigation: opening the main
 * screen or the driver info form, finishing the activity, or logging out to the login screen.
 * KDApplication creates it with itself and adds it to UserSession as a result listener. Each
 * action starts from the activity passed in, and codes other than the four handled ones do
 * nothing.
 */
package com.alsalio.driver;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.setting.DriverInfoActivity;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.biz.AppContext;

/**
 * 司机端Activity动作处理器
 *
 */
class DriverActivityResultHandler implements UserSession.ResultListener {
    final KDApplication application;


    DriverActivityResultHandler(KDApplication application) {
        this.application = application;
    }


    @Override
    public void handleResult(Activity activity, int actionCode, int result) {
        switch (actionCode) {
            // A driver with no usable name (null entity, null name or empty string) goes to the
            // info form with isRegister set; otherwise the main screen opens. Neither branch
            // finishes the current activity.
            case 4096: {
                DriverEntity driverEntity = AppContext.getInstance().getLoginManager().getCurrentDriver();
                if (driverEntity == null || driverEntity.getDriverName() == null || driverEntity.getDriverName().length() == 0) {
                    Intent intent = new Intent(activity, DriverInfoActivity.class);
                    intent.putExtra("isRegister", true);
                    activity.startActivity(intent);
                } else {
                    startMainActivity(activity);
                }
            }
            break;
            case 4097:
                finishActivity(activity);
                break;
            case 4098:
                logoutToLogin(activity);
                break;
            case 4099:
                openDriverInfo(activity);
                break;
            default:
                break;
        }
    }


    /**
     * 启动司机客户端主页
     */
    private void startMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Only this path sets ischeckupdate to true; KDLaunch starts MainActivity with no extras.
        intent.putExtra("ischeckupdate", true);
        activity.startActivity(intent);
    }


    /**
     * 关闭当前Activity窗口
     */
    private void finishActivity(Activity activity) {
        activity.finish();
    }


    /**
     * 注销登录到登录界面
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void logoutToLogin(Activity activity) {
        // The result code is set before finish so that an activity which started this one for a
        // result receives 8192.
        activity.setResult(8192);
        activity.finish();

        // 转到登录页面并清空任务栈
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to logged-in screens; CLEAR_TASK needs API 11, which is what the TargetApi
        // annotation covers.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        activity.startActivity(intent);

        // 发送注销登录广播
        new CanvBroadcastSender(application.getCurrentActivity(), "losc").send();
    }


    /**
     * 开启司机信息页面
     */
    private void openDriverInfo(Activity activity) {
        Intent intent = new Intent(activity, DriverInfoActivity.class);
        // Unlike case 4096, this path passes MainActivity's class name as targetView alongside
        // isRegister.
        intent.putExtra("targetView", MainActivity.class.getName());
        intent.putExtra("isRegister", true);
        activity.startActivity(intent);
    }
}
