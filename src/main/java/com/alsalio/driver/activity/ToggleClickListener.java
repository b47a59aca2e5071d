package com.alsalio.driver.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final DriverDetailActivity activity;

    ToggleClickListener(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        // Flips the section based on its current state: collapsed expands, expanded collapses.
        if (!this.activity.expandToggle.isExpanded()) {
            this.activity.expandToggle.expand();
        } else {
            this.activity.expandToggle.collapse();
        }
    }
}
