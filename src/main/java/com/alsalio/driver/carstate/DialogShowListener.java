/*
 * Toggles the owner dialog's soft keyboard each time the dialog reports that it has been shown.
 */
package com.alsalio.driver.carstate;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final CarStateInputDialog owner;

    DialogShowListener(CarStateInputDialog carStateInputDialog) {
        this.owner = carStateInputDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.showKeyboard();
    }
}
