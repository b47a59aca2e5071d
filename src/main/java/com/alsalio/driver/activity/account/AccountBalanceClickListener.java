/*
 * Opens the balance screen when the balance entry is tapped, and passes along the wallet data that
 * the account activity holds at that moment.
 */
package com.alsalio.driver.activity.account;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.MyBalanceActivity;

/**
 * 账户余额点击事件监听
 *
 */

class AccountBalanceClickListener implements View.OnClickListener {
    final AccountActivity accountActivity;

    AccountBalanceClickListener(AccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(accountActivity,
                MyBalanceActivity.class);
        // walletData is read when the click happens, not when the listener is built, so a wallet
        // update that arrives after setup is still passed on.
        intent.putExtra("walletDataDTO",
                accountActivity.walletData);
        accountActivity.startActivity(intent);
    }
}
