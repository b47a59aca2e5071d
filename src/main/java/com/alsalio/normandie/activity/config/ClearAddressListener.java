/*
 * Resets the test address kept in TestAddressConfig and blanks the latitude, longitude and address
 * fields of the test screen.
 */
package com.alsalio.normandie.activity.config;

import android.view.View;

/**
 * Drops the test address and empties the fields.
 */
class ClearAddressListener implements View.OnClickListener {
    final TestConvertActivity activity;

    ClearAddressListener(TestConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // After this, getTestAddress returns null, so the fields stay empty when the screen is
        // opened again.
        TestAddressConfig.setTestAddress(null);
        activity.latEdit.setText("");
        activity.lngEdit.setText("");
        activity.addressEdit.setText("");
    }
}
