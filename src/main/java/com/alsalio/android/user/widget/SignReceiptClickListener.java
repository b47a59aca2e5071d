/*
 * Builds a sign-for-receipt confirmation dialog asking whether to confirm signing. The no button
 * goes to SignReceiptNoListener and the yes button to SignReceiptYesListener, and each is
 * constructed with this listener.
 */
package com.alsalio.android.user.widget;

import android.view.View;

import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class SignReceiptClickListener implements View.OnClickListener {

    final InterCityBottomView bottomView;

    SignReceiptClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {
        /**
         * 弹出框
         */
        ConfirmDialog confirmDialog = new ConfirmDialog(bottomView.getContext());
        confirmDialog.setTitle("签收确认");
        confirmDialog.setMessage("是否确认签收？");
        confirmDialog.addButton("否", new SignReceiptNoListener(this));
        confirmDialog.addButton("是", new SignReceiptYesListener(this));
    }

}
