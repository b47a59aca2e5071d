/*
 * Opens the login screen from the welcome screen, submits the user task, then finishes the current
 * activity so the welcome screen is left behind.
 */
package com.alsalio.driver.fragment.launch;

import android.view.View;

import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;

class LeaderLoginClickListener implements View.OnClickListener {

    final LeaderFragment fragment;

    LeaderLoginClickListener(LeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseActivityNoTitle activity = fragment.getBaseActivity();
        // Nothing happens when the fragment has no base activity.
        if (activity != null) {
            LoginActivity.start(activity);
            AbsApplication.instance.submitUserTask();
            activity.finish();
        }
    }
}
