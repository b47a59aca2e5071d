package com.alsalio.normandie.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, then passes the click on to the given listener, if any.
 */
class DismissClick implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener then;

    DismissClick(Dialog dialog) {
        this(dialog, null);
    }

    DismissClick(Dialog dialog, View.OnClickListener then) {
        this.dialog = dialog;
        this.then = then;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (then != null) {
            then.onClick(v);
        }
    }
}
