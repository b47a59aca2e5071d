/*
 * Event that KickOutTask posts through KDApplication.postEvent. It keeps the task that posted it
 * and always reports state 8.
 */
package com.alsalio.driver.message;

import com.alsalio.android.user.evnet.KDEvent;

class KickOutEvent implements KDEvent {
    final KickOutTask task;

    KickOutEvent(KickOutTask kickOutTask) {
        this.task = kickOutTask;
    }

    @Override
    public int getState() {
        return 8;
    }
}
