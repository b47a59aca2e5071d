package com.alsalio.driver.activity.order;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final OrderLoadConfirmListener owner;

    ActionClickListener(OrderLoadConfirmListener owner) {
        this.owner = owner;
    }

    /**
     * Opens the owning activity's confirm dialog with the fixed argument 3.
     */
    @Override
    public void onClick(View v) {
        owner.activity.showConfirmDialog(3);
    }
}
