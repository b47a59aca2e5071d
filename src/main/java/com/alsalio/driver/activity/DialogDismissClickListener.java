/*
 * Closes a message dialog when its button is tapped, but only while the main activity is not
 * finishing.
 */
package com.alsalio.driver.activity;

import android.view.View;

import com.alsalio.normandie.ui.dialog.MessageDialog;

class DialogDismissClickListener implements View.OnClickListener {

    final MainActivity activity;

    final MessageDialog dialog;

    DialogDismissClickListener(MainActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Skipping close on a finishing activity avoids touching a dialog whose window may already
        // be going away.
        if (!activity.isFinishing()) {
            dialog.close();
        }
    }
}
