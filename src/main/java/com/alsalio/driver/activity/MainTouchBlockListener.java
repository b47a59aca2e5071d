/*
 * Consumes every touch on the view it is attached to, so no touch reaches that view's own
 * handling.
 */
package com.alsalio.driver.activity;

import android.view.MotionEvent;
import android.view.View;

class MainTouchBlockListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchBlockListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
