/*
 * Opens the dialer with the customer service number from resources filled in. ACTION_DIAL leaves
 * the call itself to the user.
 */
package com.alsalio.android.user.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jiananda.driver.R;

/** Dials the customer service line shown on 更多. */
class DialClickListener implements View.OnClickListener {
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
