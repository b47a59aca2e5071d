/*
 * Retry handler that calls reloadData with the current page unchanged, whereas pull-to-refresh
 * resets it.
 */
package com.alsalio.driver.fragment;

import android.view.View;

class MyTaskRetryClickListener implements View.OnClickListener {

    final MyTaskFragment fragment;

    MyTaskRetryClickListener(MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reloadData();
    }
}
