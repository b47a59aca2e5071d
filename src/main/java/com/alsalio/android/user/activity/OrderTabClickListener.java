/*
 * Click listener bound to one tab index. A click calls showTab with that index, which hides the
 * other tabs' fragments.
 */
package com.alsalio.android.user.activity;

import android.view.View;

/**
 * Shows the tab it was made for.
 */
class OrderTabClickListener implements View.OnClickListener {
    final OrderStateAndMapActivity activity;
    final int index;

    OrderTabClickListener(OrderStateAndMapActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.showTab(index);
    }
}
