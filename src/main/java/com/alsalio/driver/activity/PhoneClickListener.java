/*
 * PhoneClickListener opens the phone dialer, pre-filled with the number it was given, when the
 * view is clicked.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the phone number shown on DriverDetailActivity.
 */
class PhoneClickListener implements View.OnClickListener {
    final DriverDetailActivity activity;
    final String phone;

    PhoneClickListener(DriverDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // A null or empty number makes the click do nothing.
        if (phone != null && phone.length() > 0) {
            // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
            // permission is involved.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }
}
