/*
 * Shows the car state input dialog for a requested state, building it on first use and reusing it
 * afterwards.
 */
package com.alsalio.driver.activity;

import com.alsalio.driver.carstate.CarStateInputDialog;

class CarStateDialogRunnable implements Runnable {
    final MainActivity activity;

    final int state;

    CarStateDialogRunnable(MainActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        // Because the dialog is created only once, its submit and cancel callbacks stay bound to
        // the runnable that first built it.
        if (activity.keepAliveHelper == null) {
            activity.keepAliveHelper = new CarStateInputDialog(activity,
                    new CarStateDialogCallback(this), new CarStateDialogDismissCallback(this));
        }
        activity.keepAliveHelper.showDialog();
    }
}
