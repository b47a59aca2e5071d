/*
 * Keeps the stored environment index in step with the test screen's radio group and shows the
 * chosen environment's name as a toast.
 */
package com.alsalio.normandie.activity.config;

import android.widget.RadioGroup;

import com.alsalio.android.user.config.ConfigNames;
import com.alsalio.android.user.support.UserSession;

/**
 * Switches to the checked server environment and names it.
 */
class EnvironmentListener implements RadioGroup.OnCheckedChangeListener {
    final TestConvertActivity activity;

    EnvironmentListener(TestConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button ids are the array index plus one, as TestConvertActivity assigns them, so
        // checking the button with id 2 stores index 1 and shows ConfigNames.names[1].
        UserSession.setEnvironmentIndex(checkedId - 1);
        activity.showTips(ConfigNames.names[checkedId - 1]);
    }
}
