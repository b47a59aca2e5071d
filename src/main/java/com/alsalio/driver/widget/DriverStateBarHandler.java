/*
 * Animates the DriverStateBar slider toward a target state. Each message moves its left margin by
 * 100 pixels and re-posts the same message after 1 ms. Once the target is reached or passed, the
 * margin is clamped to the target and the chain stops. Each message code names a target and
 * direction, and the bar's setEmpty, setHalf and setFull methods send the first message.
 */
package com.alsalio.driver.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 状态条动画控制
 */
class DriverStateBarHandler  extends Handler{

    /**
     * Only the distinctness of these codes matters; they are sent by DriverStateBar and matched
     * here.
     */
    static final int EMPTY_STATE = 11111;
    static final int HALF_RIGHT_STATE = 11222;
    static final int HALF_LEFT_STATE = 33222;
    static final int FULL_STATE = 33333;

    final DriverStateBar stateBar;

    DriverStateBarHandler(DriverStateBar stateBar){
        this.stateBar = stateBar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EMPTY_STATE:
                // Example at density 2, starting from 292 px: the margin goes to 192, then 92,
                // then -8. At -8 it is at or below 26, so it is clamped to 26 and no further
                // message is posted.
                stateBar.layoutParams.leftMargin -= 100;
                if (stateBar.layoutParams.leftMargin <= (int) (13 * stateBar.density)) {
                    stateBar.layoutParams.leftMargin = (int) (stateBar.density * 13);
                } else {
                    stateBar.handler.sendEmptyMessageDelayed(EMPTY_STATE, 1);
                }
                stateBar.scrollBar.setLayoutParams(stateBar.layoutParams);
                break;

            case HALF_RIGHT_STATE:
                stateBar.layoutParams.leftMargin += 100;
                // Compares the int margin with the float position. A step may overshoot, because
                // the clamp pulls the margin back to exactly halfPosition.
                if (stateBar.layoutParams.leftMargin >= stateBar.halfPosition) {
                    stateBar.layoutParams.leftMargin = (int) stateBar.halfPosition;
                } else {
                    stateBar.handler.sendEmptyMessageDelayed(HALF_RIGHT_STATE, 1);
                }
                stateBar.scrollBar.setLayoutParams(stateBar.layoutParams);
                break;

            // Sent when the label is right of halfPosition, so it moves left and stops at
            // halfPosition from above.
            case HALF_LEFT_STATE:
                stateBar.layoutParams.leftMargin -= 100;
                if (stateBar.layoutParams.leftMargin <= stateBar.halfPosition) {
                    stateBar.layoutParams.leftMargin = (int) stateBar.halfPosition;
                } else {
                    stateBar.handler.sendEmptyMessageDelayed(HALF_LEFT_STATE, 1);
                }
                stateBar.scrollBar.setLayoutParams(stateBar.layoutParams);
                break;

            case FULL_STATE:
                stateBar.layoutParams.leftMargin += 100;
                if (stateBar.layoutParams.leftMargin >= stateBar.fullPosition) {
                    stateBar.layoutParams.leftMargin = (int) stateBar.fullPosition;
                } else {
                    stateBar.handler.sendEmptyMessageDelayed(FULL_STATE, 1);
                }
                stateBar.scrollBar.setLayoutParams(stateBar.layoutParams);
                break;
        }
    }

}
