/*
 * Runs on the UI thread through UmbraActivity.showProgress. It shows the activity's shared
 * ProgressDialog with the given message, creating it on first use and reusing it afterwards, so
 * the dismiss runnable finds the same instance; a reused dialog gets the new message each time.
 */
package com.ralretia.activity;

import android.app.ProgressDialog;

class DialogShowRunnable implements Runnable {

    final UmbraActivity activity;
    final String message;

    DialogShowRunnable(UmbraActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Skips when the activity is destroyed, or both finishing and not resumed.
        if ((activity.isFinishing() && !activity.resumed) || activity.isDestroyed()) {
            return;
        }
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
        }
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setMessage(message);
        activity.progressDialog.show();
    }
}
