/*
 * Event posted when ForceLogoutTask logs this device out, with state 8 and a reference to that
 * task.
 */
package com.alsalio.driver.message;

import com.alsalio.android.user.evnet.KDEvent;

class ForceLogoutEvent implements KDEvent {
    final ForceLogoutTask task;

    ForceLogoutEvent(ForceLogoutTask task) {
        this.task = task;
    }

    @Override
    public int getState() {
        return 8;
    }

}
