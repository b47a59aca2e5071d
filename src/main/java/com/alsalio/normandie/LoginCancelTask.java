/*
 * Scheduled one second after a login broadcast; its run posts the application's pending events on
 * AppReceiver's Timer thread.
 */
package com.alsalio.normandie;

import java.util.TimerTask;

class LoginCancelTask extends TimerTask {

    final AbsApplication.AppReceiver receiver;

    LoginCancelTask(AbsApplication.AppReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.outer.cancelPendingEvents();
    }

}
