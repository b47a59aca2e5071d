/*
 * Posted after a failed payroll request, it ends the payroll list's refresh indicator through the
 * callback's activity.
 */
package com.alsalio.driver.activity.account;

/**
 * 延时停止加载状态
 *
 */

class PayrollFailureStopRunnable implements Runnable {

    final PayrollIncomeCallback callback;

    PayrollFailureStopRunnable(PayrollIncomeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payrollActivity.payrollList.onRefreshComplete();
    }
}
