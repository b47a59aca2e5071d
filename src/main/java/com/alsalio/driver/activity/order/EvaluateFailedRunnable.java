/*
 * Runs on the UI thread after a rating submission fails. It turns the rating bar and submit button
 * back on so the user can retry, and shows a failure tip.
 */
package com.alsalio.driver.activity.order;

class EvaluateFailedRunnable implements Runnable {
    final EvaluateSubmitCallback callback;

    EvaluateFailedRunnable(EvaluateSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.ratingBar.setEnabled(true);
        callback.activity.submitButton.setEnabled(true);
        callback.activity.showTips("抱歉，评价未提交成功");
    }
}
