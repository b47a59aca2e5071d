/*
 * Applies a loaded payroll page on the UI thread. Loading is always hidden, but only a non-empty
 * result appends rows and moves page forward.
 */
package com.alsalio.driver.activity.account;

import java.util.List;

/**
 * 有新数据时页数增加并追加到列表
 *
 */

class PayrollListUpdateRunnable implements Runnable {

    final PayrollIncomeCallback callback;
    final List list;

    PayrollListUpdateRunnable(PayrollIncomeCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        callback.payrollActivity.dismissLoading();
        // An empty list leaves page unchanged, so the next pull-up asks for the same page again.
        if (list.size() > 0) {
            callback.payrollActivity.page += 1;
            callback.payrollActivity.payrollAdapter.addData(list);
            callback.payrollActivity.payrollAdapter.notifyDataSetChanged();
        }
    }
}
