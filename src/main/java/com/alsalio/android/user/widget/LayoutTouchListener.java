/*
 * Drives the drag of the welcome panel. Every event is fed to the velocity tracker first; then a
 * down records the start Y, a move drags the panel, and an up decides where the panel settles.
 */
package com.alsalio.android.user.widget;

import android.view.MotionEvent;
import android.view.View;

class LayoutTouchListener implements View.OnTouchListener {

    final WelcomeLayout layout;

    LayoutTouchListener(WelcomeLayout welcomeLayout) {
        layout = welcomeLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        layout.trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                layout.handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                layout.handleRelease(event);
                break;
        }
        // Returning true for every event consumes the whole gesture, so the move and up events
        // keep arriving after the down.
        return true;
    }

}
