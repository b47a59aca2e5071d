/*
 * Android service that hands the account authenticator's binder to the system. It also holds a
 * broadcast receiver that clears the user session and opens the login screen when the broadcast
 * carries error code 1001.
 */
package com.alsalio.normandie.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.UserSession;

public class UserAccountsService extends Service {

    private UserAccountAuthenticator mAccountAuthenticator;

    @Override
    public IBinder onBind(Intent intent) {
        // Binds only for the authenticator action; any other action gets null, so the bind is
        // refused.
        return android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()) ? getAuthenticator().getIBinder() : null;

    }

    /**
     * Created on the first authenticator bind and reused after that.
     */
    private UserAccountAuthenticator getAuthenticator() {
        if (mAccountAuthenticator == null) {
            mAccountAuthenticator = new UserAccountAuthenticator(this);
        }
        return mAccountAuthenticator;
    }


    public static class UserBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case, so nothing happens.
            int errorCode = intent.getIntExtra("errorCode", 0);
            switch (errorCode) {
                case 1001:
                    UserSession.clear();
                    Intent loginIntent = new Intent(context,LoginActivity.class);
                    // Needed because a receiver's context is not an Activity, and Android rejects
                    // startActivity from such a context without this flag.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(loginIntent);
                    break;
            }
        }
    }

}
