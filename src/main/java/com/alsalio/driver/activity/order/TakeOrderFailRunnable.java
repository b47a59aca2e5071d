/*
 * UI-thread step for a take-order reply with a nonzero state. It does the same cleanup as the
 * exception path, a guarded dismiss of the progress dialog, a tip and finish, with different tip
 * text.
 */
package com.alsalio.driver.activity.order;

class TakeOrderFailRunnable implements Runnable {
    final TakeOrderCompletedListener listener;
    TakeOrderFailRunnable(TakeOrderCompletedListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        if (listener.parent.activity.progressDialog != null && listener.parent.activity.progressDialog.isShowing()) {
            listener.parent.activity.progressDialog.dismiss();
        }
        listener.parent.activity.showTips("接单失败");
        listener.parent.activity.finish();
    }
}
