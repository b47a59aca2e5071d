/*
 * Passes the values entered in the car state dialog, together with the state held by the owning
 * runnable, to MainActivity.updateCarStateRemote.
 */
package com.alsalio.driver.activity;

import com.alsalio.driver.carstate.CarStateInputDialog;

class CarStateDialogCallback implements CarStateInputDialog.SubmitCallback {
    final CarStateDialogRunnable owner;

    CarStateDialogCallback(CarStateDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit(int weight, int size) {
        owner.activity.updateCarStateRemote(owner.state, weight, size);
    }
}
