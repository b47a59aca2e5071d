/*
 * Handles rush-order errors for RobOrderDetailActivity. onError posts an ErrorTipRunnable with the
 * code and message, dismisses the progress dialog and clears requesting. onErrorMessage, when
 * canRob is set, schedules a RobRetryRunnable after waitSec seconds and starts the countdown. It
 * then updates the rush state in every case.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.order.listener.ErrorCodeHandler;

class RushErrorHandler extends ErrorCodeHandler {
    final RobOrderDetailActivity activity;

    RushErrorHandler(RobOrderDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onError(int errorCode, String message) {
        this.activity.handler.post(new ErrorTipRunnable(this, errorCode, message));
        this.activity.progressDialog.dismiss();
        this.activity.requesting = false;
    }

    @Override
    public void onErrorMessage(String message, int waitSec) {
        if (this.activity.canRob) {
            this.activity.handler.postDelayed(new RobRetryRunnable(this), waitSec * 1000);
            // The retry delay and the countdown deadline use the same offset. For example, waitSec
            // 3 posts the retry 3000 ms later and sets the deadline to now plus 3000 ms.
            long deadline = System.currentTimeMillis() + waitSec * 1000;
            this.activity.startCountdown(deadline);
        }

        this.activity.updateRushState();
    }

}
