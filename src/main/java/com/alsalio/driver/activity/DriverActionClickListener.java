package com.alsalio.driver.activity;

import android.view.View;

/**
 * Loads the next page of evaluations on DriverDetailActivity when "more" is tapped.
 */
class DriverActionClickListener implements View.OnClickListener {
    final DriverDetailActivity activity;

    DriverActionClickListener(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadEvaluations();
    }
}
