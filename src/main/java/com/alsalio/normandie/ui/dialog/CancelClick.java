/*
 * A click listener that cancels its dialog, which runs the dialog's cancel listener, not just a
 * dismiss.
 */
package com.alsalio.normandie.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog.
 */
class CancelClick implements View.OnClickListener {
    final Dialog dialog;

    CancelClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
