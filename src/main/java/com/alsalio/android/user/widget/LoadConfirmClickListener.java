/*
 * Builds a load confirmation dialog asking whether loading is confirmed. The no button goes to
 * LoadConfirmNoListener and the yes button to LoadConfirmYesListener, and each is constructed with
 * this listener.
 */
package com.alsalio.android.user.widget;

import android.view.View;

import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class LoadConfirmClickListener implements View.OnClickListener {

    final InterCityBottomView bottomView;

    LoadConfirmClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {
        /**
         * 弹出框
         */
        ConfirmDialog confirmDialog = new ConfirmDialog(bottomView.getContext());
        confirmDialog.setTitle("装货确认");
        confirmDialog.setMessage("是否确认装货？");
        confirmDialog.addButton("否", new LoadConfirmNoListener(this));
        confirmDialog.addButton("是", new LoadConfirmYesListener(this));
    }

}
