/*
 * Requests the rush order result again for the current order and stores the returned tag in the
 * activity.
 */
package com.alsalio.driver.activity;

import android.util.Log;

import com.alsalio.normandie.biz.AppContext;

/**
 * Delayed retry of the rob request
 */
class RobRetryRunnable implements Runnable {

    RobRetryRunnable(RushErrorHandler owner) {
        this.owner = owner;
    }

    final RushErrorHandler owner;

    @Override
    public void run() {
        Log.i("LGC", "handler.postDelayed");
        // The returned tag overwrites any earlier pendingTag value.
        owner.activity.pendingTag = AppContext
                .getInstance().getOrderModule()
                .getRushOrderResult(owner.activity, 101,
                        owner.activity.order.getOrderid(),
                        1);
    }
}
