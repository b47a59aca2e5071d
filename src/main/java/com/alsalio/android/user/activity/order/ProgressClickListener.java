/*
 * Click listener for the order detail's tracking entry. It calls onProgressClick, which does
 * nothing unless a detail screen overrides it.
 */
package com.alsalio.android.user.activity.order;

import android.view.View;

/**
 * Opens the order's progress.
 */
class ProgressClickListener implements View.OnClickListener {
    final BaseOrderDetailActivity activity;

    ProgressClickListener(BaseOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onProgressClick();
    }
}
