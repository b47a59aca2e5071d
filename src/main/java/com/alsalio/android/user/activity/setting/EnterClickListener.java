package com.alsalio.android.user.activity.setting;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.MainActivity;

/**
 * Opens the main screen as a new task and closes the pass page.
 */
class EnterClickListener implements View.OnClickListener {
    final FirstPassActivity activity;

    EnterClickListener(FirstPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
