package com.alsalio.android.user.widget;

import android.view.View;

/**
 * "否" button of the dialog that LoadConfirmClickListener builds. The dialog closes itself on
 * the tap; declining sends nothing.
 */
class LoadConfirmNoListener implements View.OnClickListener {

    LoadConfirmNoListener(LoadConfirmClickListener owner) {
    }

    @Override
    public void onClick(View v) {
    }

}
