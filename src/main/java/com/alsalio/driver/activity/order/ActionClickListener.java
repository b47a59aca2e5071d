package com.alsalio.driver.activity.order;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final OrderLoadConfirmListener owner;

    ActionClickListener(OrderLoadConfirmListener owner) {
        this.owner = owner;
    }

    /**
     * Runs the owning activity's order action with the fixed argument 3 (装货).
     */
    @Override
    public void onClick(View v) {
        owner.activity.loadOrderAction(3);
    }
}
