/*
 * Retry button handler that reloads the TMS task list, the same as pull-to-refresh.
 */
package com.alsalio.driver.fragment;

import android.view.View;

class MyTMSTaskRetryClickListener implements View.OnClickListener {

    final MyTMSTaskFragment fragment;

    MyTMSTaskRetryClickListener(MyTMSTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
