/*
 * Finishes the registration-completed screen and opens FirstPassActivity only when registerMode is
 * set; otherwise the screen simply closes.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;

import com.alsalio.android.user.activity.setting.FirstPassActivity;

class RegisterCompletedClickListener implements View.OnClickListener {

    final RegisterCompleted activity;

    RegisterCompletedClickListener(RegisterCompleted activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        if (activity.registerMode) {
            FirstPassActivity.start(activity);
        }
    }
}
