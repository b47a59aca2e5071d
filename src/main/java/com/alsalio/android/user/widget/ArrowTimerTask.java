/*
 * Timer tick that asks WelcomeLayout to rotate its arrow ids; it runs on the Timer's own
 * background thread, not the main thread.
 */
package com.alsalio.android.user.widget;

import java.util.TimerTask;

class ArrowTimerTask extends TimerTask {

    final WelcomeLayout layout;

    ArrowTimerTask(WelcomeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.rotateArrows();
    }

}
