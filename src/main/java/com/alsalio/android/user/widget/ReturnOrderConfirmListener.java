/*
 * Confirm button of the return order dialog. It dismisses the dialog, then calls
 * confirmReturnOrder with the current order's id and true, in the same way
 * ComplaintConfirmListener reports an appeal.
 */
package com.alsalio.android.user.widget;

import android.view.View;

import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class ReturnOrderConfirmListener implements View.OnClickListener {

    final ReturnOrderClickListener returnOrderListener;
    final ConfirmDialog dialog;

    ReturnOrderConfirmListener(ReturnOrderClickListener returnOrderListener, ConfirmDialog dialog) {
        this.returnOrderListener = returnOrderListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        returnOrderListener.bottomView.actionListener
                .confirmReturnOrder(returnOrderListener.bottomView.order.mOrderEntity.getOrderid(), true);
    }

}
