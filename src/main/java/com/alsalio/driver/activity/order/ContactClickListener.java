/*
 * ContactClickListener opens the phone dialer with the order contact's number filled in when the
 * view is clicked.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the order contact's phone number.
 */
class ContactClickListener implements View.OnClickListener {
    final FastPublishActivity activity;
    final String phone;

    ContactClickListener(FastPublishActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // A null or empty number makes the click do nothing, so the dialer never opens with a
        // blank "tel:" address.
        if (phone != null && phone.length() > 0) {
            // ACTION_DIAL leaves the actual call to the user and needs no call permission.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }
}
