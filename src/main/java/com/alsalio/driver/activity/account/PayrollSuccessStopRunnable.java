/*
 * Posted after payroll rows load, it ends the list's refresh indicator once the delay set by the
 * callback has passed.
 */
package com.alsalio.driver.activity.account;

/**
 * 延时停止刷新
 *
 */

class PayrollSuccessStopRunnable implements Runnable {

    final PayrollIncomeCallback callback;

    PayrollSuccessStopRunnable(PayrollIncomeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payrollActivity.payrollList.onRefreshComplete();
    }
}
