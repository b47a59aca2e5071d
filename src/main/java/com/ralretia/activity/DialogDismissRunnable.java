package com.ralretia.activity;

class DialogDismissRunnable implements Runnable {

    final UmbraActivity activity;

    DialogDismissRunnable(UmbraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dismisses only a showing dialog, also while the activity is finishing.
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
