package com.alsalio.android.user.widget;

import android.view.View;

/**
 * "是" button of the dialog that SignReceiptClickListener builds: hands the
 * bottom view's order id on as confirmed.
 */
class SignReceiptYesListener implements View.OnClickListener {

    final SignReceiptClickListener owner;

    SignReceiptYesListener(SignReceiptClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.bottomView.actionListener.onSignConfirmed(owner.bottomView.order.mOrderEntity.getOrderid());
    }

}
