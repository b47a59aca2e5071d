/*
 * On a long press of a batch-sign photo, shows a one-item delete menu.
 * BatchSignDeleteClickListener handles the choice and receives the pressed view.
 */
package com.alsalio.driver.activity.order;

import android.app.AlertDialog;
import android.view.View;

class BatchSignLongClickListener implements View.OnLongClickListener {

    BatchSignLongClickListener(BatchSignActivity activity) {
        this.activity = activity;
    }

    final BatchSignActivity activity;

    @Override
    public boolean onLongClick(final View v) {
        new AlertDialog.Builder(activity).setItems(new String[] {
            "删除"
        }, new BatchSignDeleteClickListener(this, v)).create().show();
        // Returning true consumes the long press, so no ordinary click fires when the finger is
        // lifted.
        return true;
    }

}
