/*
 * AccountPayrollClickListener opens the payroll screen when its row on the account screen is
 * tapped.
 */
package com.alsalio.driver.activity.account;

import android.view.View;

/**
 * Opens the payroll (工资单) from the account screen.
 */
class AccountPayrollClickListener implements View.OnClickListener {

    final AccountActivity accountActivity;

    AccountPayrollClickListener(AccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    @Override
    public void onClick(View view) {
        // As defined in BaseActivityNoTitle, openActivity starts the class with a plain intent
        // that carries no extras.
        accountActivity.openActivity(PayrollActivity.class);
    }
}
