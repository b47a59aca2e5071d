/*
 * Dismisses a dialog as soon as it is cancelled, for example by the back key.
 */
package com.alsalio.driver.activity.order;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final OrderLoadConfirmListener owner;

    DismissOnCancelListener(OrderLoadConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
