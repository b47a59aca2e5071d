/*
 * Reset button handler: it sets the history page to 0, not 1 as pull-to-refresh does, and requests
 * the history again.
 */
package com.alsalio.driver.fragment;

import android.view.View;

class HistoryTaskResetClickListener implements View.OnClickListener {

    final HistoryTaskFragment fragment;

    HistoryTaskResetClickListener(HistoryTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.page = 0;
        fragment.requestHistory();
    }
}
