/*
 * Close button handler that finishes the hosting activity with RESULT_OK, and does nothing if the
 * activity is gone or already finishing.
 */
package com.alsalio.driver.fragment;

import android.app.Activity;
import android.view.View;

class HistoryTaskCloseClickListener implements View.OnClickListener {

    final HistoryTaskFragment fragment;

    HistoryTaskCloseClickListener(HistoryTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
