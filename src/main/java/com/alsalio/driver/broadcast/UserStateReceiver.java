/*
 * Listens for the app's own login and logout broadcasts and starts or stops the push service on
 * the MainService singleton. Any other action is ignored.
 */
package com.alsalio.driver.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alsalio.driver.service.MainService;

public class UserStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.alsalio.android.USER_LOGIN")) {
            Log.e("", "Action.LoginAction");
            MainService.getInstance().startPushService();
        } else if (intent.getAction().equals("com.alsalio.android.USER_LOGOUT")) {
            Log.e("", "Action.LogoutAction");
            MainService.getInstance().stopPushService();
        }
    }
}
