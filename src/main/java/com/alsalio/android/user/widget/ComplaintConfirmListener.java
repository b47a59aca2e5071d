/*
 * Confirm button of the receipt appeal dialog. It dismisses the dialog, then reports the appeal
 * through complainReturnOrder with the current order's id and true, reaching the bottom view
 * through the complaint listener that created it.
 */
package com.alsalio.android.user.widget;

import android.view.View;

import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class ComplaintConfirmListener implements View.OnClickListener {

    final ComplaintClickListener complaintListener;
    final ConfirmDialog dialog;

    ComplaintConfirmListener(
            ComplaintClickListener complaintClickListener,
            ConfirmDialog dialog) {
        complaintListener = complaintClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        complaintListener.bottomView.actionListener.complainReturnOrder(
                complaintListener.bottomView.order.mOrderEntity.getOrderid(), true);
    }

}
