/*
 * Reads latitude, longitude and address from the test screen, stores them as one KDLocationEntity
 * in TestAddressConfig, and reports the outcome as a toast.
 */
package com.alsalio.normandie.activity.config;

import android.view.View;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.jiananda.driver.R;

/**
 * Saves the typed point and address as the test address; a point that is not a number is refused.
 */
class SaveAddressListener implements View.OnClickListener {
    final TestConvertActivity activity;

    SaveAddressListener(TestConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KDLocationEntity address = new KDLocationEntity();
        // Both numbers are parsed before anything is stored, so a bad value in either field leaves
        // the earlier test address in place; an empty field also fails to parse.
        try {
            address.lat = Double.parseDouble(activity.latEdit.getText().toString().trim());
            address.lng = Double.parseDouble(activity.lngEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            activity.showTips(activity.getString(R.string.screens_test_bad_point));
            return;
        }
        // The address text is not checked and may be empty.
        address.address = activity.addressEdit.getText().toString().trim();
        TestAddressConfig.setTestAddress(address);
        activity.showTips(activity.getString(R.string.screens_saved));
    }
}
