package com.alsalio.driver.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The driving licence number is the ID number: the typed ID number is copied into the licence row
 * of DriverVerifyActivity, which submitVerify sends.
 */
class TextChangeWatcher implements TextWatcher {
    final DriverVerifyActivity activity;

    TextChangeWatcher(DriverVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.driverTextView.setText(s.toString());
    }
}
