/*
 * Scheduled five seconds after connectivity returns; its run posts the application's pending
 * events on AppReceiver's Timer thread.
 */
package com.alsalio.normandie;

import java.util.TimerTask;

class NetworkCancelTask extends TimerTask {

    final AbsApplication.AppReceiver receiver;

    NetworkCancelTask(AbsApplication.AppReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.outer.cancelPendingEvents();
    }

}
