/*
 * Builds a confirmation dialog for a receipt appeal, warning that the carrier gets no freight
 * until the appeal is settled. Cancel goes to ComplaintCancelListener, and confirm goes to
 * ComplaintConfirmListener, which also receives the dialog so it can dismiss it.
 */
package com.alsalio.android.user.widget;

import android.view.View;

import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class ComplaintClickListener implements View.OnClickListener {

    final InterCityBottomView bottomView;

    ComplaintClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {

        /**
         * 是否确认回单申诉
         */
        ConfirmDialog confirmDialog = new ConfirmDialog(
                bottomView.getContext());
        confirmDialog.setTitle("回单申诉确认");
        confirmDialog.setMessage("在回单申诉期间，承运方将无法获得运费，需要等到申诉处理完成后承运方才能获得运费！");
        confirmDialog.addButton("取消",
                new ComplaintCancelListener(this));
        confirmDialog.addButton("确认", new ComplaintConfirmListener(
                this, confirmDialog));
    }

}
