/*
 * Click handler on the task screen that starts CTMSBatchOrderList as a plain activity. Unlike the
 * batch sign button, it asks for no result, so nothing is delivered back to MyTaskActivity.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.CTMSBatchOrderList;

class MyTaskCtmsClickListener implements View.OnClickListener {
    final MyTaskActivity activity;
    MyTaskCtmsClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CTMSBatchOrderList.class);
        activity.startActivity(intent);
    }
}
