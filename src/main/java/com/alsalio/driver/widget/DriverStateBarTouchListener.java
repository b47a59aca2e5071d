/*
 * Drags the DriverStateBar label with the finger and, on release, picks empty, half or full from
 * where the label was left. Move events change the shared left margin directly. The release calls
 * the bar's setter to start the snap animation and then reports the state to the bar's listener.
 */
package com.alsalio.driver.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 滚动条的位置获取显示
 */
class DriverStateBarTouchListener implements  View.OnTouchListener{

    final DriverStateBar stateBar;

    DriverStateBarTouchListener(DriverStateBar stateBar){
        this.stateBar = stateBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stateBar.touchStartX = event.getRawX();
                break;

            case MotionEvent.ACTION_UP:
                // The state is decided from the margin at release, not from the finger position.
                // Example at density 2: a margin of 150 px lies between 96 and 220, so the label
                // snaps to half.
                int leftX = stateBar.layoutParams.leftMargin;

                if (leftX < stateBar.emptyThreshold) {
                    stateBar.setEmpty();
                    if (stateBar.stateListener != null) stateBar.stateListener.onEmpty();

                } else if (leftX >= stateBar.emptyThreshold && leftX <= stateBar.upperThreshold) {
                    stateBar.setHalf();
                    if (stateBar.stateListener != null) stateBar.stateListener.onHalf();
                } else if (leftX > stateBar.upperThreshold) {
                    stateBar.setFull();
                    if (stateBar.stateListener != null) stateBar.stateListener.onFull();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float touchX = event.getRawX();
                float offsetX = touchX - stateBar.touchStartX;
                stateBar.touchStartX = touchX;

                // Adding only the delta to the current margin keeps the label's offset from where
                // the finger first grabbed it.
                stateBar.layoutParams.leftMargin = (int) (offsetX + stateBar.layoutParams.leftMargin);

                // Clamps the drag between the 13 dp empty rest position and fullPosition, so the
                // label stays on the track.
                if (stateBar.layoutParams.leftMargin <= (int) (13 * stateBar.density)) {
                    stateBar.layoutParams.leftMargin = (int) (stateBar.density * 13);
                } else if (stateBar.layoutParams.leftMargin >= stateBar.fullPosition) {
                    stateBar.layoutParams.leftMargin = (int) stateBar.fullPosition;
                }

                stateBar.scrollBar.setLayoutParams(stateBar.layoutParams);

                break;
        }

        // Returning true consumes every event, which keeps the move and up events coming after the
        // down event.
        return true;
    }
}
