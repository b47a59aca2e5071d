/*
 * Opens the photo picker whenever a touch on the photo grid ends.
 */
package com.alsalio.driver.activity.order.verify;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {
    final OrderVerifyActivity activity;
    GridTouchListener(OrderVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            activity.getPresenter().pickPhoto();
        // Returning true consumes every touch event, so the grid's own scrolling and item clicks
        // never receive them.
        return true;
    }
}
