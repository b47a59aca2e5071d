/*
 * Positive-button handler for the load confirmation. It dismisses the owner's loadingDialog, then
 * ships the batch held by the BatchSignConfirmListener that created it.
 */
package com.alsalio.driver.activity;

import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
    final BatchSignConfirmListener listener;

    ConfirmDialogListener(BatchSignConfirmListener outer) {
        this.listener = outer;
    }

    @Override
    public void onClick(View view) {
        this.listener.adapter.owner.loadingDialog.dismiss();
        this.listener.adapter.owner.shipBatch(this.listener.batch.batchNumber);
    }
}
