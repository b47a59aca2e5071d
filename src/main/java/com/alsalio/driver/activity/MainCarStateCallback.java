/*
 * Handles the server reply to a car state update by clearing orders as the state requires and
 * saving the values locally, or by reverting on failure.
 */
package com.alsalio.driver.activity;

import android.util.Log;

import com.alsalio.driver.manager.OrderManager;
import com.alsalio.normandie.biz.driver.callback2.CarStateCallback;

class MainCarStateCallback extends CarStateCallback {
    final MainActivity activity;

    final int state;

    final int volume;

    final int weight;

    MainCarStateCallback(MainActivity activity, int state, int volume, int weight) {
        this.activity = activity;
        this.state = state;
        this.volume = volume;
        this.weight = weight;
    }

    @Override
    public void onSuccess() {
        activity.showToast("设置成功");
        Log.i("LGC", "carState=" + state);

        // State 1 purges orders with true and state 2 with false; other states leave orders alone.
        switch (state) {
            case 1:
                OrderManager.getInstance().purgeOrders(true);
                break;
            case 2:
                OrderManager.getInstance().purgeOrders(false);
                break;
            default:
                break;
        }

        // The order here is state, volume, weight, matching the constructor and not the onSubmit
        // signature.
        activity.saveCarState(state, volume, weight);
    }

    @Override
    public void onFailed(String error) {
        activity.showToast(error);
        // Reverting keeps the UI in step with the server after a rejected change.
        activity.revertCarState();
    }
}
