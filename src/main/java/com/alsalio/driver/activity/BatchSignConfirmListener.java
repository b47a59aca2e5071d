/*
 * Builds a confirmation dialog for loading one batch and stores it in the owner's loadingDialog
 * field. Its positive button is wired to a ConfirmDialogListener that later ships this listener's
 * batch.
 */
package com.alsalio.driver.activity;

import android.view.View;

import com.alsalio.normandie.entity.tms.driver.FindDriverBatchListDTO;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class BatchSignConfirmListener implements View.OnClickListener {
    final CTMSBatchOrderList.BatchAdapter adapter;
    final FindDriverBatchListDTO batch;

    BatchSignConfirmListener(CTMSBatchOrderList.BatchAdapter adapter,
                             FindDriverBatchListDTO batch) {
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override
    public void onClick(View view) {
        // The new dialog replaces whatever loadingDialog held. ConfirmDialogListener dismisses it
        // through this same field, so the field must still hold this dialog when the button is
        // pressed.
        this.adapter.owner.loadingDialog = new ConfirmDialog(this.adapter.owner, true);
        this.adapter.owner.loadingDialog.setMessage("确认装货？");
        this.adapter.owner.loadingDialog.setCancelVisibility(8);
        this.adapter.owner.loadingDialog.setPositiveButton("确认", new ConfirmDialogListener(this));
    }
}
