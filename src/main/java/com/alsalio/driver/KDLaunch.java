/*
 * Splash activity that decides where the app goes at start. With a saved login it starts the push
 * service, fetches account info through DriverLoginCallback and schedules a 3-second
 * LaunchTimeoutTask; whichever reaches navigateToNextScreen first decides the next screen, and the
 * launched flag stops the second. Without a login it navigates at once.
 */
package com.alsalio.driver;

import android.content.Intent;
import android.os.Bundle;

import com.jiananda.driver.R;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.statistics.StatisticsAgent;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.fragment.launch.LaunchFragment;
import com.alsalio.driver.fragment.launch.LeaderFragment;
import com.alsalio.driver.service.MainService;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Timer;

public class KDLaunch extends BaseActivityNoTitle {
    /**
     * Set once by navigateToNextScreen, which can be reached from the Timer's background thread as
     * well as from the login callback.
     */
    boolean launched;
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // The splash page: the launch animation while a saved login is checked, the guide otherwise.
        addFragment(R.id.launch_container, AppContext.getInstance().getLoginManager().isLoggedIn() ? new LaunchFragment() : new LeaderFragment());

        checkLoginState();

        updateOnlineConfig();

        StatisticsAgent.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending timeout from navigating after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * 更新在线参数
     */
    private void updateOnlineConfig() {
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
    }


    protected void checkLoginState() {
        if (AppContext.getInstance().getLoginManager().isLoggedIn()) {
            MainService.getInstance().startPushService();
            AppContext.getInstance().getLoginManager().fetchAccountInfo(new DriverLoginCallback(this));
            timer.schedule(new LaunchTimeoutTask(this), 3000);
        } else {
            navigateToNextScreen();
        }
    }


    final void navigateToNextScreen() {
        // The non-short-circuit | evaluates isBusy() even when launched is already true; either
        // condition being true returns without navigating.
        if (this.launched | isBusy()) {
            return;
        }

        launched = true;

        DriverEntity driverEntity = AppContext.getInstance().getLoginManager().getCurrentDriver();

        // The main screen opens only for a logged-in driver with a non-empty car number and a
        // non-zero car mode; for example, a car number of "" sends the user to login instead.
        if (AppContext.getInstance().getLoginManager().isLoggedIn() && driverEntity != null && driverEntity.getCarNumber() != null && driverEntity.getCarNumber().length() > 0 && driverEntity.getCarMode() != 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            AbsApplication.instance.submitUserTask();

            startActivity(new Intent(this, LoginActivity.class).putExtra("passlogin", 1));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }


    protected void recordLoginTime() {
        try {
            // Stores DateUtil's current seconds value as a string; a failure is only printed, so
            // the login handling that follows still runs.
            PreferenceUtil.put("user.login.time", "" + DateUtil.currentSeconds().intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
