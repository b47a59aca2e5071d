/*
 * Builds a confirmation dialog for the return order, warning that once confirmed the platform pays
 * the carrier. Cancel goes to ReturnOrderCancelListener, and confirm goes to
 * ReturnOrderConfirmListener, which also receives the dialog so it can dismiss it.
 */
package com.alsalio.android.user.widget;

import android.view.View;

import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class ReturnOrderClickListener implements View.OnClickListener {

    final InterCityBottomView bottomView;

    ReturnOrderClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {
        // 是否确认回单
        ConfirmDialog confirmDialog = new ConfirmDialog(
                bottomView.getContext());
        confirmDialog.setTitle("回单确认");
        confirmDialog.setMessage("回单确认后，平台将支付运费给承运方！");
        confirmDialog.addButton("取消", new ReturnOrderCancelListener(
                this));
        confirmDialog.addButton("确认",
                new ReturnOrderConfirmListener(this, confirmDialog));
    }

}
