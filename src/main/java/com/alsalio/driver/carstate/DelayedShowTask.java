/*
 * Toggles the owner dialog's keyboard when the Timer fires, which happens on the Timer's
 * background thread.
 */
package com.alsalio.driver.carstate;

import java.util.TimerTask;

class DelayedShowTask extends TimerTask {
    final CarStateInputDialog owner;

    DelayedShowTask(CarStateInputDialog carStateInputDialog) {
        this.owner = carStateInputDialog;
    }

    @Override
    public void run() {
        owner.showKeyboard();
    }
}
