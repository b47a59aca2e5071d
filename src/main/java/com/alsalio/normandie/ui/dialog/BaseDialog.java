package com.alsalio.normandie.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * An AlertDialog built on first show, whose content the subclass sets in initViews; each show then
 * calls clearAndFocus. dialog and alertDialog are the same window.
 */
public abstract class BaseDialog {
    protected final Activity activity;
    protected AlertDialog alertDialog;
    protected Dialog dialog;

    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    protected abstract void initViews();

    protected abstract void clearAndFocus();

    public void showDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(activity).create();
            dialog = alertDialog;
            // An AlertDialog installs its own content when first shown, so the subclass's goes in after.
            alertDialog.show();
            initViews();
        } else {
            alertDialog.show();
        }
        clearAndFocus();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
