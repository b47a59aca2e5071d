/*
 * Click handler that opens MyTaskActivity's search menu, passing its rightButton instead of the
 * view that was clicked.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class MyTaskClickListener implements View.OnClickListener {

    MyTaskClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    private final MyTaskActivity activity;

    @Override
    public void onClick(View v) {
        activity.showSearchMenu(activity.rightButton);
    }

}
