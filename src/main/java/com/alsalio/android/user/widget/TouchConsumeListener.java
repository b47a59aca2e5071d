/*
 * Consumes touches on the welcome layout itself only while it is collapsed; once expanded, it
 * returns false, so the view handles events as usual.
 */
package com.alsalio.android.user.widget;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {

    final WelcomeLayout layout;

    TouchConsumeListener(WelcomeLayout welcomeLayout) {
        layout = welcomeLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return layout.collapsed;
    }

}
