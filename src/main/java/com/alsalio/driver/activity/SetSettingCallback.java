/*
 * Reports the result of setting the car state. On success it refreshes the welcome UI, shows a
 * success toast and sends the state to the server. On failure it shows the error, reverts the
 * local state and requests the driver state again.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.driver.callback2.CarStateCallback;

/**
 * Callback for car state update
 */
class SetSettingCallback extends CarStateCallback {

    final MainWelcomeListener owner;

    SetSettingCallback(MainWelcomeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.activity.updateWelcomeUi();
        owner.activity.showToast("设置成功");
        // state, weight and volume are fields inherited from CarStateCallback.
        owner.activity.updateCarStateRemote(state, weight, volume);
    }

    @Override
    public void onFailed(String info) {
        owner.activity.showToast(info);
        owner.activity.revertCarState();
        owner.activity.requestDriverState();
    }
}
