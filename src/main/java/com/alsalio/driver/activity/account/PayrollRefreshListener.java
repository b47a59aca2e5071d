/*
 * Handles pull gestures on the payroll list. Pull-down clears the rows and restarts at page 1.
 * Pull-up calls loadPayroll with page unchanged, because page only advances after a non-empty
 * result arrives.
 */
package com.alsalio.driver.activity.account;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 【工资单】列表刷新和加载监听
 */
class PayrollRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PayrollActivity payrollActivity;

    PayrollRefreshListener(PayrollActivity payrollActivity) {
        this.payrollActivity = payrollActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        payrollActivity.payrollAdapter.clearData();
        payrollActivity.page = 1;
        payrollActivity.loadPayroll();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        payrollActivity.loadPayroll();
    }
}
