/*
 * Click listener that opens the bank card screen through the account activity's openActivity
 * helper, with no data attached.
 */
package com.alsalio.driver.activity.account;

import android.view.View;

import com.alsalio.android.user.activity.pay.MyBankCardActivity;

/**
 * 银行卡点击事件监听
 *
 */

class AccountBankCardClickListener implements View.OnClickListener {

    final AccountActivity accountActivity;

    AccountBankCardClickListener(AccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    @Override
    public void onClick(View view) {
        accountActivity.openActivity(MyBankCardActivity.class);
    }
}
