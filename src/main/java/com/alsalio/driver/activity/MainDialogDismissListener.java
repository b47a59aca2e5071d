/*
 * Dismisses a dialog whichever button was pressed; the activity reference is not used.
 */
package com.alsalio.driver.activity;

import android.content.DialogInterface;

class MainDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
