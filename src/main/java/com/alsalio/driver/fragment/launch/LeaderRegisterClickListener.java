/*
 * Opens the first registration step from the welcome screen, submits the user task, and finishes
 * the current activity so Back does not return to the welcome screen.
 */
package com.alsalio.driver.fragment.launch;

import android.content.Intent;
import android.view.View;

import com.alsalio.android.user.activity.user.RegisterStep1Activity;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;

class LeaderRegisterClickListener implements View.OnClickListener {

    final LeaderFragment fragment;

    LeaderRegisterClickListener(LeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseActivityNoTitle activity = fragment.getBaseActivity();
        // Skipped entirely when the fragment has no base activity, so nothing is started or
        // finished.
        if (activity != null) {
            activity.startActivity(new Intent(activity, RegisterStep1Activity.class));
            AbsApplication.instance.submitUserTask();
            activity.finish();
        }
    }
}
