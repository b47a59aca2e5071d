/*
 * Handles payroll request results for the payroll screen. Loaded rows are applied on the UI
 * thread. A failure hides loading and shows the reason. Both paths end the refresh indicator after
 * a 400 ms delay.
 */
package com.alsalio.driver.activity.account;

import com.alsalio.normandie.biz.driver.callback.PayrollCallback;
import com.alsalio.normandie.database.DriverIncomEntity;

import java.util.List;

/**
 * 工资单请求监听
 *
 */

class PayrollIncomeCallback extends PayrollCallback {

    final PayrollActivity payrollActivity;

    PayrollIncomeCallback(PayrollActivity payrollActivity) {
        this.payrollActivity = payrollActivity;
    }

    @Override
    public void onIncomeLoaded(List<DriverIncomEntity> list) {
        payrollActivity.runOnUiThread(new PayrollListUpdateRunnable(this, list));
        // This is posted to the handler rather than run at once, so the refresh indicator stops
        // 400 ms after the rows are queued.
        payrollActivity.handler.postDelayed(new PayrollSuccessStopRunnable(this), 400L);
    }

    @Override
    public void onFailed(String reason) {
        payrollActivity.dismissLoading();
        payrollActivity.showToast(reason);
        payrollActivity.handler.postDelayed(new PayrollFailureStopRunnable(this), 400L);
    }
}
