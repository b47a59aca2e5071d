/*
 * Stores the keep-alive switch in preference keepalivemode, "1" when on and "0" when off, and
 * swaps which of the two tip views is visible.
 */
package com.alsalio.driver.activity.setting;

import android.widget.CompoundButton;

import com.alsalio.android.user.support.PreferenceUtil;

class KeepAliveCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final KeepAliveModeActivity activity;

    KeepAliveCheckedListener(KeepAliveModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PreferenceUtil.put("keepalivemode", "1");
            // 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the two tip views shows
            // after either branch.
            this.activity.tipOffView.setVisibility(8);
            this.activity.tipOnView.setVisibility(0);
            return;
        }
        PreferenceUtil.put("keepalivemode", "0");
        this.activity.tipOffView.setVisibility(0);
        this.activity.tipOnView.setVisibility(8);
    }
}
