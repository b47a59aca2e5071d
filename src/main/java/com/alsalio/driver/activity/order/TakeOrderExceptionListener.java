/*
 * Handler for a take-order transport failure. It moves to the UI thread, where
 * TakeOrderExceptionRunnable closes the progress dialog, shows a failure tip and finishes the
 * screen.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.android.http.base.BaseHttpRequest;

class TakeOrderExceptionListener implements BaseHttpRequest.OnExceptionListener {
    final TakeOrderClickListener parent;
    TakeOrderExceptionListener(TakeOrderClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onException(Exception exp) {
        parent.activity.runOnUiThread(new TakeOrderExceptionRunnable(this));
    }
}
