/*
 * Second option of the cargo action dialog. It dismisses the dialog, then reports option code 2
 * with the bottom view's selected index to onCargoOptionSelected. PickupOptionListener makes the
 * same call with code 1.
 */
package com.alsalio.android.user.widget;

import android.view.View;

import com.alsalio.normandie.ui.dialog.SelectCargoActionDialog;

class DeliveryOptionListener implements View.OnClickListener {

    final CargoActionClickListener cargoListener;

    final SelectCargoActionDialog dialog;

    DeliveryOptionListener(
            CargoActionClickListener cargoActionClickListener,
            SelectCargoActionDialog selectCargoActionDialog) {
        cargoListener = cargoActionClickListener;
        dialog = selectCargoActionDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        cargoListener.bottomView.actionListener.onCargoOptionSelected(2, cargoListener.bottomView.selectedIndex);
    }

}
