/*
 * Runs on the UI thread after a take-order transport error. It dismisses the progress dialog only
 * if it exists and is showing, shows a failure tip, and finishes SystemSendOrderActivity.
 */
package com.alsalio.driver.activity.order;

class TakeOrderExceptionRunnable implements Runnable {
    final TakeOrderExceptionListener listener;
    TakeOrderExceptionRunnable(TakeOrderExceptionListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        if (listener.parent.activity.progressDialog != null && listener.parent.activity.progressDialog.isShowing()) {
            listener.parent.activity.progressDialog.dismiss();
        }
        listener.parent.activity.showTips("抢单失败");
        listener.parent.activity.finish();
    }
}
