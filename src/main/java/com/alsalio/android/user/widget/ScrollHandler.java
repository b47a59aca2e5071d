/*
 * Turns scroll messages into single animation steps on the layout: 10010 runs stepUp and 10086
 * runs stepDown, and any other code is ignored. Each step reposts its own message until the panel
 * reaches an end.
 */
package com.alsalio.android.user.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

    final WelcomeLayout layout;

    ScrollHandler(WelcomeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10010: // scroll up
                layout.stepUp();
                break;
            case 10086: // scroll down
                layout.stepDown();
                break;
        }
    }

}
