/*
 * Closes the task screen whenever the view this listener is attached to is clicked.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class MyTaskFinishClickListener implements View.OnClickListener {
    final MyTaskActivity activity;

    MyTaskFinishClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
