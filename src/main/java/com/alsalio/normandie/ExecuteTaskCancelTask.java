/*
 * Scheduled one second after an execute-task broadcast; its run posts the application's pending
 * events on the Timer thread.
 */
package com.alsalio.normandie;

import java.util.TimerTask;

class ExecuteTaskCancelTask extends TimerTask {

    final AbsApplication.AppReceiver receiver;

    ExecuteTaskCancelTask(AbsApplication.AppReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.outer.cancelPendingEvents();
    }

}
