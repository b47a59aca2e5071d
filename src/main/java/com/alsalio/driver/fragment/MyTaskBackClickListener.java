/*
 * Back button handler that finishes the host activity with RESULT_OK.
 */
package com.alsalio.driver.fragment;

import android.app.Activity;
import android.view.View;

class MyTaskBackClickListener implements View.OnClickListener {

    final MyTaskFragment fragment;

    MyTaskBackClickListener(MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Skips when the fragment is detached or the activity is already finishing, so the result
        // is set only once.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
