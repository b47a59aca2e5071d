package com.alsalio.android.user.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.jiananda.driver.R;

/**
 * 更多: the app's version and the customer service line (tapping it dials).
 */
public class MoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTitleText(getString(R.string.screens_more));
        ((TextView) findViewById(R.id.more_version)).setText(getString(R.string.screens_version, UserSession.getAppVersion()));
        TextView phoneText = (TextView) findViewById(R.id.more_service_phone);
        phoneText.setText(getString(R.string.screens_service_phone, getString(R.string.CUSTOMER_SERVICE_PHONE)));
        phoneText.setOnClickListener(new DialClickListener(this));
    }

    static class DialClickListener implements View.OnClickListener {
        final MoreActivity activity;

        DialClickListener(MoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + activity.getString(R.string.CUSTOMER_SERVICE_PHONE))));
        }
    }
}
