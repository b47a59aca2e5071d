package com.alsalio.normandie.activity.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard when a view other than a text field is touched.
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
    final BaseActivityNoTitle activity;

    HideKeyboardTouchListener(BaseActivityNoTitle activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
