/*
 * Click handler that asks MyTaskActivity to show its batch-sign dialog, whichever view was
 * clicked.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class MyTaskNextClickListener implements View.OnClickListener {

    MyTaskNextClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    private final MyTaskActivity activity;

    @Override
    public void onClick(View view) {
        activity.showBatchSignDialog();
    }

}
