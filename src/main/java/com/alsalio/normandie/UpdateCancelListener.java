/*
 * Cancel handler for the forced-update dialog: dismisses the dialog, then finishes the current
 * activity, so declining closes the screen.
 */
package com.alsalio.normandie;

import android.content.DialogInterface;

import com.alsalio.normandie.activity.base.BaseActivityNoTitle;

class UpdateCancelListener implements DialogInterface.OnCancelListener {

    final AbsApplication.UpdateDialog dialog;
    final AbsApplication application;

    UpdateCancelListener(AbsApplication.UpdateDialog dialog, AbsApplication application) {
        this.dialog = dialog;
        this.application = application;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.dialog.dismiss();
        BaseActivityNoTitle topPageActivity = this.application.getCurrentActivity();
        // The current activity is read at cancel time, not when the dialog was built.
        topPageActivity.finish();
    }

}
