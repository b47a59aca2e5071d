/*
 * Closes the TMS task screen whenever the view this listener is attached to is clicked.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class MyTMSTaskFinishClickListener implements View.OnClickListener {
    final MyTMSTaskActivity activity;

    MyTMSTaskFinishClickListener(MyTMSTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
