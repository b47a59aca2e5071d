/*
 * Removes the card shown on MyBankCardActivity. It reads the activity's card field and does
 * nothing while that is null. The answer arrives on the activity as REQ_REMOVE, which reloads the
 * card.
 */
package com.alsalio.android.user.activity.pay;

import android.view.View;

import com.alsalio.normandie.biz.AppContext;
import com.jiananda.driver.R;

/**
 * Removes the bound bank card, if there is one.
 */
class RemoveClickListener implements View.OnClickListener {
    final MyBankCardActivity activity;

    RemoveClickListener(MyBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.card != null) {
            activity.showLoadingDialog(activity.getString(R.string.screens_submitting));
            AppContext.getInstance().getTradeManager().removeBindedBankCard(activity.card.getCardNo(), MyBankCardActivity.REQ_REMOVE, activity);
        }
    }
}
