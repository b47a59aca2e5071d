/*
 * Forwards a tap on the bind button to MyBankCardActivity.bind, which checks the form and starts
 * binding.
 */
package com.alsalio.android.user.activity.pay;

import android.view.View;

/**
 * Binds the typed bank card.
 */
class BindClickListener implements View.OnClickListener {
    final MyBankCardActivity activity;

    BindClickListener(MyBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bind();
    }
}
