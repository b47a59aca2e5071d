/*
 * Forwards a tap on the submit button to CashActivity.withdraw, which checks the card and amount.
 */
package com.alsalio.android.user.activity.pay;

import android.view.View;

/**
 * Withdraws the typed amount.
 */
class WithdrawClickListener implements View.OnClickListener {
    final CashActivity activity;

    WithdrawClickListener(CashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.withdraw();
    }
}
