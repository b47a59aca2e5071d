/*
 * Undoes the pending car state change when the car state input dialog is cancelled, by calling
 * MainActivity.revertCarState.
 */
package com.alsalio.driver.activity;

import com.alsalio.driver.carstate.CarStateInputDialog;

class CarStateDialogDismissCallback implements CarStateInputDialog.CancelCallback {
    final CarStateDialogRunnable owner;

    CarStateDialogDismissCallback(CarStateDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.activity.revertCarState();
    }
}
