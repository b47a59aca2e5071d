/*
 * Opens BatchSignActivity from the task screen for a result. The request code 1001 is the one
 * MyTaskActivity will receive when BatchSignActivity returns.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.view.View;

class MyTaskBatchSignClickListener implements View.OnClickListener {
    final MyTaskActivity activity;
    MyTaskBatchSignClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, BatchSignActivity.class);
        activity.startActivityForResult(intent, 1001);
    }
}
