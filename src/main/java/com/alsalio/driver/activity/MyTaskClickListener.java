/*
 * Opens the driver's task list screen on tap.
 */
package com.alsalio.driver.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.order.MyTaskActivity;

class MyTaskClickListener implements View.OnClickListener {
    final MainActivity activity;

    MyTaskClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi (11)
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyTaskActivity.class);
        activity.startActivity(intent);
    }
}
