package com.alsalio.android.user.widget;

import android.view.View;

/**
 * "是" button of the dialog that LoadConfirmClickListener builds: hands the
 * bottom view's order id on as confirmed.
 */
class LoadConfirmYesListener implements View.OnClickListener {

    final LoadConfirmClickListener owner;

    LoadConfirmYesListener(LoadConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.bottomView.actionListener.onLoadConfirmed(owner.bottomView.order.mOrderEntity.getOrderid());
    }

}
