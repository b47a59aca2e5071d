/*
 * Click handler that passes every tap straight to BatchSignActivity.submit and keeps no state
 * apart from the activity.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class BatchSignClickListener implements View.OnClickListener {

    BatchSignClickListener(BatchSignActivity activity) {
        this.activity = activity;
    }

    private final BatchSignActivity activity;

    @Override
    public void onClick(View v) {
        activity.submit();
    }

}
