/*
 * Closes StandbyAreaActivity with result code 100, which is the code the launching screen receives
 * in onActivityResult.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {

    final StandbyAreaActivity activity;

    ResultCloseClickListener(StandbyAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(100);
        activity.finish();
    }
}
