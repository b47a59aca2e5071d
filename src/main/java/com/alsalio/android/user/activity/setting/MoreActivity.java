package com.alsalio.android.user.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.jiananda.driver.R;

/**
 * 更多: the app's version, the customer service line (tapping it dials), the invitation page and
 * the logout.
 */
public class MoreActivity extends BaseActivity {

    /** The action code of a logout that the session's result listeners act on. */
    static final int LOGOUT = 4098;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTitleText(getString(R.string.screens_more));
        ((TextView) findViewById(R.id.more_version)).setText(getString(R.string.screens_version, UserSession.getAppVersion()));
        TextView phoneText = (TextView) findViewById(R.id.more_service_phone);
        phoneText.setText(getString(R.string.screens_service_phone, getString(R.string.CUSTOMER_SERVICE_PHONE)));
        phoneText.setOnClickListener(new DialClickListener(this));
        findViewById(R.id.more_recommend).setOnClickListener(new RecommendClickListener(this));
        findViewById(R.id.more_logout).setOnClickListener(new LogoutClickListener(this));
    }

    /** Asks the account service to end the session; the answer, whatever it is, logs out here. */
    void logout() {
        AppContext.getInstance().getUserBiz().fetchAccountStatus(new LogoutResultHandler(this));
    }

    /** Clears the local login as a forced logout does, tells the app's receivers and hands the logout to the session's listeners. */
    void logoutDone() {
        UserSession.clear();
        AppContext.getInstance().clearLoginState();
        sendBroadcast(new Intent("com.alsalio.android.USER_LOGOUT").setPackage(getPackageName()));
        UserSession.notifyResult(this, LOGOUT, RESULT_OK);
    }
}
