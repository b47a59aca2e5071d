/*
 * UI-thread step after a successful take. It dismisses the progress dialog when it exists and is
 * showing, then shows a success tip; finishing the screen is left to TakeOrderCompletedListener.
 */
package com.alsalio.driver.activity.order;

class TakeOrderSuccessRunnable implements Runnable {
    final TakeOrderCompletedListener listener;
    TakeOrderSuccessRunnable(TakeOrderCompletedListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        if (listener.parent.activity.progressDialog != null && listener.parent.activity.progressDialog.isShowing()) {
            listener.parent.activity.progressDialog.dismiss();
        }
        listener.parent.activity.showTips("接单成功");
    }
}
