/*
 * Click listener for the withdrawal entry: it asks the account activity to open the cash screen
 * through openActivity, and passes no data with it.
 */
package com.alsalio.driver.activity.account;

import android.view.View;

import com.alsalio.android.user.activity.pay.CashActivity;

/**
 * 账户提现点击事件监听
 *
 */

class AccountCashClickListener implements View.OnClickListener {

    final AccountActivity accountActivity;

    AccountCashClickListener(AccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    @Override
    public void onClick(View view) {
        accountActivity.openActivity(CashActivity.class);
    }
}
